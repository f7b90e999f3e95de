// Stand-in for AndEngine's RotationParticleModifier: a rotation span, in degrees.
package org.andengine.entity.particle.modifier;

public class RotationParticleModifier<T> extends SpanParticleModifier<T> {
	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}
}
