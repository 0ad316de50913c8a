/*
 * Checks which track plays in each scene. Entering a game pauses the main track and plays a game
 * track at volume 0.3, and going back restores the main track at full volume. The games at
 * (195,200) and (605,190) get the very same track object, while the objects game at (402,355) gets
 * another.
 */
package com.tormenia.shapesandcolors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tormenia.shapesandcolors.SceneManager.AllLanguages;
import com.tormenia.shapesandcolors.SceneManager.AllScenes;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

	@Test
	public void theShapesAndColoursGamesShareATrackTheObjectsGameHasItsOwnAndTheMenuTheMain() {
		GameSession game = GameSession.inMenu(AllLanguages.ESP);
		Music main = game.sm.getMusic();
		Music shapes = enter(game, 195, 200);
		assertNotSame(main, shapes);
		assertFalse(main.isPlaying());
		assertEquals(0.3f, shapes.getVolume(), 0.001f);
		backToMenu(game);
		assertFalse(shapes.isPlaying());
		assertEquals(1f, main.getVolume(), 0.001f);

		Music objects = enter(game, 402, 355);
		assertNotSame(main, objects);
		assertNotSame(shapes, objects);
		backToMenu(game);

		assertSame(shapes, enter(game, 605, 190));
	}

	/**
	 * Returns the track playing once the game scene shows, so the caller can compare identities.
	 */
	private static Music enter(GameSession game, float x, float y) {
		game.tap(x, y);
		game.reach(AllScenes.GAME);
		assertTrue(game.sm.getCurrentMusic().isPlaying());
		return game.sm.getCurrentMusic();
	}

	private static void backToMenu(GameSession game) {
		// (720,60) is the cloud that leaves a game.
		game.tap(720, 60);
		game.reach(AllScenes.MENU);
		assertSame(game.sm.getMusic(), game.sm.getCurrentMusic());
		assertTrue(game.sm.getMusic().isPlaying());
	}
}
