/*
 * Tracks the current scene, scene kind and language, runs fading transitions between scenes and
 * switches among three looping music tracks. setCurrentScene creates the target scene and picks a
 * track from the target's kind and the scene being left. It then asks the old scene to fade into
 * the new one. Track changes post a ChangeMusic2 runnable to the activity's UI thread, which fades
 * the current track down and restarts the target and fades it up to a set volume. Only then is the
 * target recorded as currentMusic, the field that play, pause and resume also use.
 */
package com.tormenia.shapesandcolors;

import com.tormenia.shapesandcolors.scenes.MenuScene;
import com.tormenia.shapesandcolors.scenes.base.BaseScene;
import com.tormenia.shapesandcolors.scenes.games.GameGameScene;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

public class SceneManager {

	// ===========================================================
	// Attributes
	// ===========================================================
	private MainActivity activity;
	private Engine engine;
	private Camera camera;
	/**
	 * music comes from loadBackgroundMusic and music2 and music3 from their setters; currentMusic
	 * stays null until playMusic or a finished fade sets it.
	 */
	private Music music, music2, music3, currentMusic;

	public enum AllScenes {
		SPLASH, LANGUAGE, MENU, GAME
	}

	public enum AllLanguages {
		ESP, CAT, ENG
	}

	private AllScenes currentSceneEnum;
	private AllLanguages currentLanguage;
	private final Color fadeSceneColor = Color.BLACK;
	private BaseScene currentBaseScene;
	/**
	 * Fade colour and duration, in seconds, passed to fadeScenes on every transition except the
	 * splash.
	 */
	private final float fadeSceneTime = .33f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SceneManager(MainActivity act, Engine eng, Camera cam) {
		activity = act;
		engine = eng;
		camera = cam;
	}

	// ===========================================================
	// Getters & Setters
	// ===========================================================

	public Music getMusic() {
		return music;
	}

	public AllLanguages getCurrentLanguage() {
		return currentLanguage;
	}

	public void setCurrentLanguage(AllLanguages currentLanguageEnum) {
		this.currentLanguage = currentLanguageEnum;
	}

	public BaseScene getCurrentBaseScene() {
		return currentBaseScene;
	}

	public void setCurrentBaseScene(BaseScene currentBaseScene) {
		this.currentBaseScene = currentBaseScene;
	}

	public AllScenes getCurrentSceneEnum() {
		return currentSceneEnum;
	}

	public void setCurrentSceneEnum(AllScenes currentSceneEnum) {
		this.currentSceneEnum = currentSceneEnum;
	}

	/**
	 * currentBaseScene is the scene to fade out from and must be non-null, but for the splash,
	 * which comes from none. Any exception is printed and swallowed, so a failed transition leaves
	 * the current scene showing.
	 */
	public void setCurrentScene(BaseScene currentBaseScene, BaseScene newBaseScene, ITouchArea sender) {
		try {
			Debug.i("Info", "Entering into " + newBaseScene.getSceneEnum() + " scene");

			switch (newBaseScene.getSceneEnum()) {
			case SPLASH:
				// The first scene: the engine shows it from the start, so there is nothing to fade
				// from.
				setCurrentBaseScene(newBaseScene);
				break;
			case LANGUAGE:
			case MENU:
				newBaseScene.create();
				// Leaving a game track for language or menu switches back to the first track at
				// full volume; if that track is already the one playing, nothing changes.
				if (music2.isPlaying() || music3.isPlaying()) {
					changeMusic(music, 1);
				}
				currentBaseScene.fadeScenes(fadeSceneColor, fadeSceneTime, newBaseScene, sender);
				break;
			case GAME:
				newBaseScene.create();
				// From the menu, GameGameScene gets music2 and other game scenes music3, both at
				// 0.3 volume; entering a game from any other scene keeps the current track.
				if (newBaseScene instanceof GameGameScene) {
					if (currentBaseScene instanceof MenuScene) {
						changeMusic(music2, .3f);
					}
				} else {
					if (currentBaseScene instanceof MenuScene) {
						changeMusic(music3, .3f);
					}
				}
				currentBaseScene.fadeScenes(fadeSceneColor, fadeSceneTime, newBaseScene, sender);
				break;
			default:
				break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// ===========================================================
	// Functions
	// ===========================================================

	public void loadBackgroundMusic() {
		try {
			music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/m1.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		music.setLooping(true);
	}

	public void setMusic2(Music music2) {
		this.music2 = music2;
		this.music2.setLooping(true);
	}

	public void setMusic3(Music music3) {
		this.music3 = music3;
		this.music3.setLooping(true);
	}

	public void playMusic(Music msc) {
		currentMusic = msc;
		currentMusic.play();
	}

	public float getMusicVolume() {
		// 0 when no track has been played yet.
		return currentMusic != null ? currentMusic.getVolume() : 0;
	}

	public void pauseMusic() {
		if (currentMusic != null) {
			currentMusic.pause();
		}
	}

	public void resumeMusic() {
		if (currentMusic != null) {
			currentMusic.resume();
		}
	}

	public Engine getEngine() {
		return engine;
	}

	public Camera getCamera() {
		return camera;
	}

	public MainActivity getActivity() {
		return activity;
	}

	public Music getCurrentMusic() {
		return currentMusic;
	}

	public void setCurrentMusic(Music currentMusic) {
		this.currentMusic = currentMusic;
	}

	// ===========================================================
	// Inner classes
	// ===========================================================

	// Fades out the first track, then restarts the second one and fades it in
	private class ChangeMusic2 implements Runnable {
		/**
		 * pairs[0] is the track to fade out with its starting volume, pairs[1] the track to fade
		 * in with its target volume.
		 */
		MusicVolumePair[] pairs;

		private ChangeMusic2(MusicVolumePair[] parms) {
			pairs = parms;
		}

		@Override
		public void run() {
			int i;
			// Eleven 50 ms steps scale the starting volume by 1.0, 0.9 ... 0; from 1.0 this gives
			// 1.0, 0.9, ..., 0 over about 550 ms.
			for (i = 10; i >= 0; --i) {
				try {
					Thread.sleep(50);
					pairs[0].getKey().setVolume(i / 10f * pairs[0].getValue());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The old track is paused, not stopped, so it can be resumed later; the new one
			// restarts from its beginning at silence.
			pairs[0].getKey().pause();

			pairs[1].getKey().seekTo(0);
			pairs[1].getKey().setVolume(0);
			pairs[1].getKey().resume();
			// Fades up in tenths of the target; for 0.3 that is 0, 0.03, 0.06 ... 0.3, another 550
			// ms or so.
			for (i = 0; i <= 10; i++) {
				try {
					Thread.sleep(50);
					pairs[1].getKey().setVolume(i / 10f * pairs[1].getValue());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Set only after both fades, so pause and resume during a change still act on the old
			// track.
			currentMusic = pairs[1].getKey();
		}
	}

	private class MusicVolumePair {
		private Music key;
		private Float value;

		public MusicVolumePair(Music aKey, Float aValue) {
			key = aKey;
			value = aValue;
		}

		public Music getKey() {
			return key;
		}

		public Float getValue() {
			return value;
		}
	}

	/**
	 * The old track's volume is read now, so the fade-out starts from its present level.
	 */
	private void changeMusic(Music newMusic, float vol) {
		MusicVolumePair[] pairs = new MusicVolumePair[2];
		pairs[0] = new MusicVolumePair(getCurrentMusic(), getMusicVolume());
		pairs[1] = new MusicVolumePair(newMusic, vol);
		// The whole fade, sleeps included, runs on the UI thread.
		getActivity().runOnUiThread(new ChangeMusic2(pairs));
	}

}
