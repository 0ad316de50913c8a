/*
 * Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows tiles, numbered row
 * by row. Its size is a tile's size.
 */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITextureRegion {

	private final TextureRegion[] mTextureRegions;

	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mTextureRegions = new TextureRegion[pTileColumns * pTileRows];
		for (int i = 0; i < this.mTextureRegions.length; i++) {
			this.mTextureRegions[i] = new TextureRegion(pWidth / pTileColumns, pHeight / pTileRows);
		}
	}

	@Override
	public float getWidth() {
		// This always reads tile 0, whereas AndEngine reads the current tile.
		return this.mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegions[0].getHeight();
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}
}
