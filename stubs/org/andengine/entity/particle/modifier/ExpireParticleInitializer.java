// Stand-in for AndEngine's ExpireParticleInitializer: keeps a particle's lifetime in seconds.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}
}
