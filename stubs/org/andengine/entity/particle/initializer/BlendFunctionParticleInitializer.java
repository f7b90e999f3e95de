// Stand-in for AndEngine's BlendFunctionParticleInitializer: keeps the GL blend factors.
package org.andengine.entity.particle.initializer;

/**
 * Keeps the factors only; AndEngine's sets them on each new particle.
 */
public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
	private final int mBlendFunctionSource;
	private final int mBlendFunctionDestination;

	public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}
}
