// Stand-in for AndEngine's TextureOptions, with the one option set the services use. Nothing is
// uploaded to GL, so it carries no filter or wrap values.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
