/*
 * Stand-in for AndEngine's BitmapTextureAtlas. Nothing is drawn, so nothing is uploaded: loading
 * does nothing.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
	}

	public void load() {
	}
}
