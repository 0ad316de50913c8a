/*
 * Boots the game on AndEngine: engine options fix an 800x480 landscape camera with music and a
 * single sound stream. Resource creation builds the SceneManager and the splash scene, which the
 * engine shows first. It then constructs the other scenes and gives the menu its three game
 * scenes. Population loads those scenes and two more tracks, and a 5-second timer moves from the
 * splash to the language scene. Pause and resume follow the manager's current music, and the back
 * key inside a game returns to the menu.
 */
package com.tormenia.shapesandcolors;

import android.view.KeyEvent;

import com.tormenia.shapesandcolors.scenes.GameScene;
import com.tormenia.shapesandcolors.scenes.LanguageScene;
import com.tormenia.shapesandcolors.scenes.MenuScene;
import com.tormenia.shapesandcolors.scenes.SplashScene;
import com.tormenia.shapesandcolors.scenes.base.BaseScene;
import com.tormenia.shapesandcolors.scenes.games.ColorGameScene;
import com.tormenia.shapesandcolors.scenes.games.GameGameScene;
import com.tormenia.shapesandcolors.scenes.games.ShapeGameScene;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class MainActivity extends BaseGameActivity {

	/**
	 * Virtual resolution; RatioResolutionPolicy keeps this 5:3 ratio on any screen by letterboxing
	 * the rest.
	 */
	protected static final int CAMERA_WIDTH = 800;
	protected static final int CAMERA_HEIGHT = 480;

	private SceneManager sceneManager;
	private Camera mCamera;
	private EngineOptions options;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// ===========================================================
	// Controllers
	// ===========================================================

	@Override
	public synchronized void onResumeGame() {
		sceneManager.resumeMusic();
		super.onResumeGame();
	}

	@Override
	public synchronized void onPauseGame() {
		sceneManager.pauseMusic();
		super.onPauseGame();
	}

	// ===========================================================
	// Getters & Setters
	// ===========================================================

	public SceneManager getSceneManager() {
		return sceneManager;
	}

	public BaseScene getMenuScene() {
		// Null until onCreateResources has run, as is the language scene.
		return menu;
	}

	public LanguageScene getLanguageScene() {
		return language;
	}

	// ===========================================================
	// Creation functions
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// true asks for fullscreen; LANDSCAPE_SENSOR allows both landscape orientations as the
		// device turns.
		options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);

		options.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		// With one stream, at most one sound effect plays at a time.
		options.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(1);

		return options;
	}

	private SplashScene splash;
	private LanguageScene language;
	private MenuScene menu;
	private GameScene colorGame, shapeGame, gameGame;

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		// Built first because every scene constructor takes the manager.
		sceneManager = new SceneManager(this, mEngine, mCamera);

		splash = new SplashScene(sceneManager);

		// Only the splash is loaded and created here, so onCreateScene can hand its scene to the
		// engine; the rest load later, behind it.
		splash.load();
		splash.create();
		// The enum is set by hand because setCurrentScene's SPLASH branch records only the base
		// scene.
		sceneManager.setCurrentSceneEnum(SceneManager.AllScenes.SPLASH);
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sceneManager.setCurrentScene(null, splash, null);
				sceneManager.playMusic(sceneManager.getMusic());
			}
		});

		language = new LanguageScene(sceneManager);
		menu = new MenuScene(sceneManager);

		// The menu keeps these references to switch into them; they are only constructed now and
		// loaded in onPopulateScene.
		colorGame = new ColorGameScene(sceneManager);
		menu.colorGameScene = colorGame;

		shapeGame = new ShapeGameScene(sceneManager);
		menu.shapeGameScene = shapeGame;

		gameGame = new GameGameScene(sceneManager);
		menu.gameGameScene = gameGame;

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		pOnCreateSceneCallback.onCreateSceneFinished(splash.getScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		Debug.i("Info", "Loading resources...");
		// Scenes are only loaded here; each one's create() is called by setCurrentScene when it is
		// entered.
		language.load();
		menu.load();
		colorGame.load();
		shapeGame.load();
		gameGame.load();
		Debug.i("Info", "Resources loaded!");
		Debug.i("Info", "Creating scenes...");

		Debug.i("Info", "Scenes created!");

		// setCurrentScene reads music2 and music3 when entering LANGUAGE or MENU, so they must be
		// set before the timer below fires.
		sceneManager.setMusic2(MusicFactory.createMusicFromAsset(this.getEngine().getMusicManager(), this, "mfx/m2.ogg"));
		sceneManager.setMusic3(MusicFactory.createMusicFromAsset(this.getEngine().getMusicManager(), this, "mfx/m3.ogg"));

		// A TimerHandler built without autoReset fires once, 5 seconds after registration, then
		// switches splash to language.
		mEngine.registerUpdateHandler(new TimerHandler(5, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sceneManager.setCurrentScene(splash, language, null);
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// ===========================================================
	// Key events
	// ===========================================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In a game, back stops its sound and returns to the menu, and returning true consumes the
		// key; in any other scene the key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (sceneManager.getCurrentSceneEnum().equals(SceneManager.AllScenes.GAME)) {
				if (((GameScene) sceneManager.getCurrentBaseScene()).getCurrentSound() != null) {
					((GameScene) sceneManager.getCurrentBaseScene()).getCurrentSound().stop();
				}

				this.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// Clearing the game's touch areas before the fade keeps it from reacting
						// to touches while it fades out.
						sceneManager.getCurrentBaseScene().getScene().getTouchAreas().clear();
						sceneManager.setCurrentScene(sceneManager.getCurrentBaseScene(), menu, null);
					}
				});
				return true;
			} else {
				Debug.i("Info", "Exiting game...");
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
