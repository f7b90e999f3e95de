// Stand-in for AndEngine's IParticleInitializer: what a particle system applies to each new
// particle. Nothing is spawned here, so it has no methods.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
