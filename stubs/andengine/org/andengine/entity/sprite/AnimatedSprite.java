/*
 * Stand-in for AndEngine's AnimatedSprite: steps through the tiles of its region as the engine
 * updates, each frame shown for its own duration. Nothing is drawn.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private int mFrameIndex;
	private float mFrameSecondsElapsed;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Loops through the given tiles. */
	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		// The durations are not checked against the number of frames, unlike AndEngine, which
		// throws IllegalArgumentException when they differ.
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = true;
		this.mFrameIndex = 0;
		this.mFrameSecondsElapsed = 0;
		this.mCurrentTileIndex = pFrames[0];
		this.mAnimationRunning = true;
	}

	/** Steps through the tiles from pFirstTileIndex to pLastTileIndex. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames);
		this.mLoop = pLoop;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.mFrameSecondsElapsed += pSecondsElapsed;
			while (this.mAnimationRunning && this.mFrameSecondsElapsed >= this.mFrameDurations[this.mFrameIndex] / 1000f) {
				this.mFrameSecondsElapsed -= this.mFrameDurations[this.mFrameIndex] / 1000f;
				if (this.mFrameIndex + 1 < this.mFrames.length) {
					this.mFrameIndex++;
				} else if (this.mLoop) {
					this.mFrameIndex = 0;
				} else {
					this.mAnimationRunning = false;
				}
				this.mCurrentTileIndex = this.mFrames[this.mFrameIndex];
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
