/*
 * Drives the whole activity through GameSession and checks what a player sees: the splash and its
 * timing, the language screen, the menu, entering and leaving a game by the cloud or the back key,
 * and pausing. Taps are given in camera coordinates. The flag spots follow the 130 + 255 × ordinal
 * rule that GameSession.inMenu uses.
 */
package com.tormenia.shapesandcolors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tormenia.shapesandcolors.SceneManager.AllLanguages;
import com.tormenia.shapesandcolors.SceneManager.AllScenes;
import com.tormenia.shapesandcolors.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnTheSplashWithTheMainTrackThenShowsTheLanguages() {
		GameSession game = new GameSession();
		assertEquals(AllScenes.SPLASH, game.sm.getCurrentSceneEnum());
		assertSame(game.sm.getMusic(), game.sm.getCurrentMusic());
		assertTrue(game.sm.getMusic().isPlaying());

		// The splash must still show at 4.8 s and be gone by 5.4 s of game time, which pins its
		// length between the two.
		game.run(4.8);
		assertEquals(AllScenes.SPLASH, game.sm.getCurrentSceneEnum());
		game.run(0.6);
		assertEquals(AllScenes.LANGUAGE, game.sm.getCurrentSceneEnum());
	}

	@Test
	public void aTapOnAFlagStoresItsLanguageAndOpensTheMenu() {
		GameSession game = new GameSession();
		game.reach(AllScenes.LANGUAGE);
		// A spot below the flags: three seconds later nothing has changed and no language is
		// stored.
		game.tap(400, 420);
		game.run(3);
		assertEquals(AllScenes.LANGUAGE, game.sm.getCurrentSceneEnum());
		assertNull(game.sm.getCurrentLanguage());

		// 385 = 130 + 255 × 1, the x that inMenu uses for ordinal 1; the language is stored at
		// once, before any game time runs.
		game.tap(385, 225);
		assertEquals(AllLanguages.CAT, game.sm.getCurrentLanguage());
		game.reach(AllScenes.MENU);
	}

	@Test
	public void theMenuFlagGoesBackToPickAnotherLanguage() {
		GameSession game = GameSession.inMenu(AllLanguages.ESP);
		game.tap(735, 65);
		game.reach(AllScenes.LANGUAGE);
		game.tap(640, 225);
		game.reach(AllScenes.MENU);
		assertEquals(AllLanguages.ENG, game.sm.getCurrentLanguage());
	}

	@Test
	public void theCloudOrTheBackKeyInAGameStopsThePromptAndReturnsToTheMenu() {
		GameSession game = GameSession.inMenu(AllLanguages.ENG);
		game.tap(195, 200);
		GameScene shapes = (GameScene) game.reach(AllScenes.GAME);
		game.run(1);
		assertTrue(shapes.getCurrentSound().isPlaying());
		game.tap(720, 60);
		// Checked with no game time run after the tap, so the prompt must stop within the touch
		// handling itself.
		assertFalse(shapes.getCurrentSound().isPlaying());
		game.reach(AllScenes.MENU);
		assertSame(game.sm.getMusic(), game.sm.getCurrentMusic());
		assertTrue(game.sm.getMusic().isPlaying());

		game.tap(605, 190);
		game.reach(AllScenes.GAME);
		pressBack(game);
		game.reach(AllScenes.MENU);
		// Back in a game only returns to the menu; back in the menu finishes the activity.
		assertFalse(game.activity.isFinishing());

		pressBack(game);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void pausingPausesTheTrackAndTheGameUntilItResumes() {
		GameSession game = new GameSession();
		game.controller.pause();
		assertFalse(game.sm.getCurrentMusic().isPlaying());
		// Ten seconds is past the splash's length, so still showing it proves the game clock stood
		// still while paused.
		game.run(10);
		assertEquals(AllScenes.SPLASH, game.sm.getCurrentSceneEnum());

		game.controller.resume();
		assertTrue(game.sm.getCurrentMusic().isPlaying());
		game.reach(AllScenes.LANGUAGE);
	}

	private static void pressBack(GameSession game) {
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.run(0.1);
	}
}
