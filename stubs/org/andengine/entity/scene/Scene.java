// Stand-in for AndEngine's Scene: keeps its background and, in order, the particle systems
// attached to it.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.scene.background.SpriteBackground;

public class Scene {
	private final List<BatchedSpriteParticleSystem> mChildren = new ArrayList<BatchedSpriteParticleSystem>();
	private SpriteBackground mBackground;

	public SpriteBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	/**
	 * Accepts only particle systems, so getChildByIndex needs no cast; AndEngine's Scene takes any
	 * entity.
	 */
	public void attachChild(final BatchedSpriteParticleSystem pEntity) {
		this.mChildren.add(pEntity);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public BatchedSpriteParticleSystem getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}
}
