/*
 * Stand-in for AndEngine's Music: keeps whether it plays, loops and at what volume. No sound
 * reaches a speaker.
 */
package org.andengine.audio.music;

public class Music {

	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	/**
	 * Only flags it; AndEngine's starts its MediaPlayer.
	 */
	public void play() {
		this.mPlaying = true;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	/** Nothing plays, so there is no position to move. */
	public void seekTo(final int pMilliseconds) {
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
