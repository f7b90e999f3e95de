// Stand-in for AndEngine's AlphaParticleModifier: an alpha span.
package org.andengine.entity.particle.modifier;

public class AlphaParticleModifier<T> extends SpanParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
