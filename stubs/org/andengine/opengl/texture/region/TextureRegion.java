// Stand-in for AndEngine's TextureRegion: the atlas a region lies on and the asset it came from.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final String mAssetPath;

	public TextureRegion(final BitmapTextureAtlas pTexture, final String pAssetPath) {
		this.mTexture = pTexture;
		this.mAssetPath = pAssetPath;
	}

	@Override
	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	@Override
	public String getAssetPath() {
		return this.mAssetPath;
	}
}
