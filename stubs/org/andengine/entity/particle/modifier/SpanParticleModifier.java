// Part of the AndEngine stand-in: keeps a modifier's time span, in seconds of a particle's life,
// and the values it would run from and to over that span.
package org.andengine.entity.particle.modifier;

public abstract class SpanParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromValue;
	private final float mToValue;

	public SpanParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}
}
