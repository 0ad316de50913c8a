package com.tormenia.shapesandcolors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tormenia.shapesandcolors.scenes.base.BaseScene;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The game started as Android starts it, moved on by game time and answered by taps on the
 * activity's content view, given in camera coordinates.
 */
public class GameSession {

	/**
	 * setup() takes the activity through create, start and resume, so the game begins as it does
	 * on a device.
	 */
	public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	public final MainActivity activity = controller.get();
	public final SceneManager sm = activity.getSceneManager();

	public void run(double seconds) {
		// Game time runs on the main looper's clock. Parts of a millisecond are cut off, so 0.0004
		// seconds runs nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs until the condition holds, also in real time for the game's own threads. */
	public void runUntil(BooleanSupplier condition) {
		// At most 600 rounds of 50 ms: 30 seconds of game time and about 6 real seconds before the
		// assert fails.
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			run(0.05);
			try {
				// Real time lets threads that the looper does not drive get on.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("the game did not get there", condition.getAsBoolean());
	}

	/** Runs until another scene than the given one shows and takes touches. */
	public BaseScene leave(BaseScene scene) {
		runUntil(() -> sm.getCurrentBaseScene() != scene);
		// The extra half second lets the scene that now shows also take touches.
		run(0.5);
		return sm.getCurrentBaseScene();
	}

	/** Runs until the given scene shows and takes touches. */
	public BaseScene reach(SceneManager.AllScenes scene) {
		runUntil(() -> sm.getCurrentSceneEnum() == scene);
		run(0.5);
		return sm.getCurrentBaseScene();
	}

	public void tap(float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The same scale on both axes fits the camera into the view, with bars on the long side. A
		// view twice the camera's width and of its height gives scale 1 and half a camera width of
		// margin on the left.
		float scale = Math.min(view.getWidth() / (float) MainActivity.CAMERA_WIDTH, view.getHeight() / (float) MainActivity.CAMERA_HEIGHT);
		float viewX = (view.getWidth() - MainActivity.CAMERA_WIDTH * scale) / 2 + x * scale;
		float viewY = (view.getHeight() - MainActivity.CAMERA_HEIGHT * scale) / 2 + y * scale;
		long now = SystemClock.uptimeMillis();
		// A down and an up at one point and time make a tap, not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, viewX, viewY, 0));
	}

	/** Starts the game and picks a language on the language screen. */
	public static GameSession inMenu(SceneManager.AllLanguages language) {
		GameSession game = new GameSession();
		game.reach(SceneManager.AllScenes.LANGUAGE);
		// Flags sit 255 apart from x 130 on row 225, in AllLanguages order: 130, 385, 640.
		game.tap(130 + 255 * language.ordinal(), 225);
		game.reach(SceneManager.AllScenes.MENU);
		return game;
	}
}
