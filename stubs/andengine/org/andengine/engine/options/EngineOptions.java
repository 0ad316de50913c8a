/*
 * Stand-in for AndEngine's EngineOptions: the camera the engine maps touches into. The audio
 * settings change nothing, since no sound reaches a speaker.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * Only the camera is kept; the other arguments are ignored, unlike AndEngine.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public static class AudioOptions {
		private final SoundOptions mSoundOptions = new SoundOptions();

		/**
		 * This setter and the other two ignore their argument here, unlike AndEngine.
		 */
		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
			return this;
		}

		public AudioOptions setNeedsSound(final boolean pNeedsSound) {
			return this;
		}

		public SoundOptions getSoundOptions() {
			return this.mSoundOptions;
		}
	}

	public static class SoundOptions {
		public SoundOptions setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
			return this;
		}
	}
}
