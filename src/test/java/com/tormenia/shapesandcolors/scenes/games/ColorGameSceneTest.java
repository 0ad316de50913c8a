/*
 * Plays the colour game, reached at (605,190), through the UI: right answers step the level from 1
 * to 4, a fifth moves to the next colour at level 1, a wrong one drops a level, and pink wraps
 * round to red. Each answer taps a board shape and waits, through GameSession.leave, until the
 * current scene object changes, so every level brings a new ColorGameScene.
 */
package com.tormenia.shapesandcolors.scenes.games;

import static org.junit.Assert.assertEquals;

import com.tormenia.shapesandcolors.GameSession;
import com.tormenia.shapesandcolors.SceneManager.AllLanguages;
import com.tormenia.shapesandcolors.SceneManager.AllScenes;
import com.tormenia.shapesandcolors.scenes.MenuScene;
import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Polygon;

import java.util.HashSet;
import java.util.Set;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorGameSceneTest {

	@Test
	public void rightColoursClimbFourLevelsToTheNextColourAndAWrongOneGoesDown() {
		GameSession game = GameSession.inMenu(AllLanguages.ESP);
		game.tap(605, 190);
		ColorGameScene scene = (ColorGameScene) game.reach(AllScenes.GAME);
		assertEquals(eColors.red, scene.getCurrentColor());
		assertEquals(1, (int) scene.getCurrentLevel());

		scene = answer(game, scene, true);
		assertEquals(2, (int) scene.getCurrentLevel());
		// A wrong answer at level 2 goes back to 1.
		scene = answer(game, scene, false);
		assertEquals(1, (int) scene.getCurrentLevel());

		for (int level = 2; level <= 4; level++) {
			scene = answer(game, scene, true);
			assertEquals(level, (int) scene.getCurrentLevel());
			// For levels 2 to 4 the board holds as many shapes as the level number.
			assertEquals(level, scene.getBoardShapes().length);
		}
		scene = answer(game, scene, true);
		assertEquals(eColors.blue, scene.getCurrentColor());
		assertEquals(1, (int) scene.getCurrentLevel());
	}

	@Test
	public void inEnglishTheFirstPromptsAddTheWordColor() {
		// In the same five seconds the ENG prompt plays four distinct clips and the CAT one three.
		assertEquals(4, promptClips(AllLanguages.ENG));
		assertEquals(3, promptClips(AllLanguages.CAT));
	}

	@Test
	public void afterPinkComesRed() {
		GameSession game = GameSession.inMenu(AllLanguages.ENG);
		ColorGameScene start = (ColorGameScene) ((MenuScene) game.activity.getMenuScene()).colorGameScene;
		// Puts the menu's own colour scene on level 4 of pink before switching to it directly, so
		// one right answer must pass the last colour.
		start.setCurrentLevel(4);
		start.setCurrentColor(eColors.pink);
		game.sm.setCurrentScene(game.sm.getCurrentBaseScene(), start, null);
		ColorGameScene scene = answer(game, (ColorGameScene) game.reach(AllScenes.GAME), true);
		assertEquals(eColors.red, scene.getCurrentColor());
		assertEquals(1, (int) scene.getCurrentLevel());
	}

	/** The clips that the level 1 prompt plays, one after another. */
	private static int promptClips(AllLanguages language) {
		GameSession game = GameSession.inMenu(language);
		game.tap(605, 190);
		ColorGameScene scene = (ColorGameScene) game.reach(AllScenes.GAME);
		Set<Sound> clips = new HashSet<>();
		// 100 steps of 0.05 s sample the current sound over five seconds; the set keeps each
		// distinct clip once, so a clip heard twice counts once.
		for (int i = 0; i < 100; i++) {
			game.run(0.05);
			if (scene.getCurrentSound() != null) {
				clips.add(scene.getCurrentSound());
			}
		}
		return clips.size();
	}

	/** Taps a shape of the asked colour, or of another, and waits for the board that follows. */
	private static ColorGameScene answer(GameSession game, ColorGameScene scene, boolean right) {
		for (Polygon shape : scene.getBoardShapes()) {
			// Comparing the match with right lets one loop find either the first shape of the
			// asked colour or the first of another.
			if ((shape.getEnumColor() == scene.getCurrentColor()) == right) {
				game.tap(shape.getX(), shape.getY());
				return (ColorGameScene) game.leave(scene);
			}
		}
		throw new AssertionError("no such shape on the board");
	}
}
