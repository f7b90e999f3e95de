// Stand-in for AndEngine's ITextureRegion: a part of an atlas that a sprite draws.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface ITextureRegion {
	BitmapTextureAtlas getTexture();

	String getAssetPath();
}
