/*
 * Stand-in for AndEngine's Sprite: an entity the size of its texture region that contains the
 * points of its rectangle. Nothing is drawn.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements ITouchArea {

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.setSize(pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Scale and rotation are ignored here. AndEngine tests the transformed rectangle.
		return pX >= this.getX() && pX <= this.getX() + this.getWidth() && pY >= this.getY() && pY <= this.getY() + this.getHeight();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
