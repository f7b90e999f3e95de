// Stand-in for AndEngine's LimitedFPSEngine: an Engine that keeps its frame cap.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFramesPerSecond = pFramesPerSecond;
	}

	public int getFramesPerSecond() {
		return this.mFramesPerSecond;
	}
}
