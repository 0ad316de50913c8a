/*
 * Stand-in for AndEngine's Mesh: an entity whose vertices (x, y and a third value each) lie around
 * its position; it contains the points of their bounding box. Nothing is drawn, so preDraw is
 * never called.
 */
package org.andengine.entity.primitive;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Mesh extends Entity implements ITouchArea {

	private final float[] mBufferData;
	private final int mVertexCount;

	public Mesh(final float pX, final float pY, final float[] pBufferData, final int pVertexCount, final DrawMode pDrawMode, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mBufferData = pBufferData;
		this.mVertexCount = pVertexCount;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		boolean left = false, right = false, above = false, below = false;
		for (int i = 0; i < this.mVertexCount; i++) {
			final float x = this.getX() + this.mBufferData[i * 3];
			final float y = this.getY() + this.mBufferData[i * 3 + 1];
			left |= x <= pX;
			right |= x >= pX;
			above |= y <= pY;
			below |= y >= pY;
		}
		return left && right && above && below;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}
}
