// Stand-in for AndEngine's ScreenOrientation, with the one orientation the services ask for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
