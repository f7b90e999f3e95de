// Stand-in for AndEngine's IParticleModifier: what a particle system applies to each live
// particle over time. Nothing is updated here, so it has no methods.
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
