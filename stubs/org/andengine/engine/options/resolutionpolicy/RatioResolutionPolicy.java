// Stand-in for AndEngine's RatioResolutionPolicy. Nothing is drawn, so it scales no surface.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
