/*
 * Plays the shape game, reached at (195,200), through the UI. It starts on the circle at level 1
 * with one shape, and each right tap adds a level and a shape up to 4. A fifth right tap moves to
 * the square at level 1, a wrong tap drops one level, and the star wraps round to the circle.
 */
package com.tormenia.shapesandcolors.scenes.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tormenia.shapesandcolors.GameSession;
import com.tormenia.shapesandcolors.SceneManager.AllLanguages;
import com.tormenia.shapesandcolors.SceneManager.AllScenes;
import com.tormenia.shapesandcolors.scenes.MenuScene;
import com.tormenia.shapesandcolors.transversal.Polygon;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeGameSceneTest {

	@Test
	public void rightShapesClimbFourLevelsToTheNextShapeAndAWrongOneGoesDown() {
		GameSession game = GameSession.inMenu(AllLanguages.ESP);
		game.tap(195, 200);
		ShapeGameScene scene = (ShapeGameScene) game.reach(AllScenes.GAME);
		assertEquals(eShapes.circle, scene.getCurrentShape());
		assertEquals(1, (int) scene.getCurrentLevel());
		assertEquals(1, scene.getBoardShapes().length);
		Music track = game.sm.getCurrentMusic();

		scene = answer(game, scene, true);
		assertEquals(2, (int) scene.getCurrentLevel());
		// A new level's scene keeps the track already playing rather than starting another.
		assertSame(track, game.sm.getCurrentMusic());
		assertEquals(2, scene.getBoardShapes().length);
		scene = answer(game, scene, false);
		assertEquals(1, (int) scene.getCurrentLevel());

		for (int level = 2; level <= 4; level++) {
			scene = answer(game, scene, true);
			assertEquals(level, (int) scene.getCurrentLevel());
			assertEquals(level, scene.getBoardShapes().length);
		}
		scene = answer(game, scene, true);
		assertEquals(eShapes.square, scene.getCurrentShape());
		assertEquals(1, (int) scene.getCurrentLevel());
	}

	@Test
	public void afterTheStarComesTheCircle() {
		GameSession game = GameSession.inMenu(AllLanguages.CAT);
		ShapeGameScene start = (ShapeGameScene) ((MenuScene) game.activity.getMenuScene()).shapeGameScene;
		// Puts the menu's own shape scene on level 4 of the star and switches to it directly,
		// skipping the menu tap.
		start.setCurrentLevel(4);
		start.setCurrentShape(eShapes.star);
		game.sm.setCurrentScene(game.sm.getCurrentBaseScene(), start, null);
		ShapeGameScene scene = answer(game, (ShapeGameScene) game.reach(AllScenes.GAME), true);
		assertEquals(eShapes.circle, scene.getCurrentShape());
		assertEquals(1, (int) scene.getCurrentLevel());
	}

	/** Taps the asked shape, or another one, and waits for the board that follows. */
	static ShapeGameScene answer(GameSession game, ShapeGameScene scene, boolean right) {
		for (Polygon shape : scene.getBoardShapes()) {
			// Comparing the match with right lets one loop find either the first asked shape or
			// the first other one.
			if ((shape.getShape() == scene.getCurrentShape()) == right) {
				game.tap(shape.getX(), shape.getY());
				return (ShapeGameScene) game.leave(scene);
			}
		}
		// An error rather than a null when the board has no shape of the wanted kind, as for a
		// wrong answer on the one-shape level 1.
		throw new AssertionError("no such shape on the board");
	}
}
