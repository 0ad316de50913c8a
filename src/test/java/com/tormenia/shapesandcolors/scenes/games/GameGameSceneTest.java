package com.tormenia.shapesandcolors.scenes.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import com.tormenia.shapesandcolors.GameSession;
import com.tormenia.shapesandcolors.SceneManager.AllLanguages;
import com.tormenia.shapesandcolors.SceneManager.AllScenes;
import com.tormenia.shapesandcolors.transversal.BoardObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the objects game, reached at (402,355), through six levels. Levels 4 and 5 hold two right
 * objects, level 6 asks for a colour as well as a shape, and a wrong tap drops a level but not
 * below 1. The private list boardObjects is read by reflection, and answers splits it into objects
 * matching the asked shape and colour and the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGameSceneTest {

	/**
	 * Indexed by level - 1: level 1 shows 2 objects, level 5 shows 9, level 6 again 2.
	 */
	private static final int[] BOARD_SIZES = { 2, 3, 4, 6, 9, 2 };

	@Test
	public void findingTheAskedShapeLeadsToLevelSixWhichAsksForAColourToo() throws Exception {
		GameSession game = GameSession.inMenu(AllLanguages.ENG);
		GameGameScene scene = open(game);
		for (int level = 1; level <= 6; level++) {
			assertEquals(level, (int) scene.getCurrentLevel());
			assertEquals(BOARD_SIZES[level - 1], board(scene).size());
			// Only levels 4 and 5 have two right objects; the others have one.
			assertEquals(level == 4 || level == 5 ? 2 : 1, answers(scene, true).size());
			if (level < 6) {
				assertNull(scene.getCurrentColor());
				for (BoardObject answer : answers(scene, true)) {
					tap(game, answer);
					// Lets game time pass between the two right taps of levels 4 and 5.
					game.run(0.6);
				}
				scene = (GameGameScene) game.leave(scene);
			}
		}
		assertNotNull(scene.getCurrentColor());

		tap(game, answers(scene, false).get(0));
		scene = (GameGameScene) game.leave(scene);
		// A wrong tap on level 6 goes back to 5.
		assertEquals(5, (int) scene.getCurrentLevel());
	}

	@Test
	public void aWrongObjectOnLevelOneStaysOnLevelOne() throws Exception {
		GameSession game = GameSession.inMenu(AllLanguages.ESP);
		GameGameScene scene = open(game);
		tap(game, answers(scene, false).get(0));
		scene = (GameGameScene) game.leave(scene);
		// Level 1 is the floor: a wrong tap keeps level 1 and its two-object board.
		assertEquals(1, (int) scene.getCurrentLevel());
		assertEquals(2, board(scene).size());
	}

	@Test
	public void onLevelsFourAndFiveEachBoardEndsOnce() throws Exception {
		GameSession game = GameSession.inMenu(AllLanguages.ENG);
		GameGameScene scene = open(game);
		for (int level = 1; level < 4; level++) {
			tap(game, answers(scene, true).get(0));
			scene = (GameGameScene) game.leave(scene);
		}
		// Both right objects tapped at once, with two fingers: one level up, not two.
		tap(game, answers(scene, true).get(0));
		tap(game, answers(scene, true).get(1));
		game.leave(scene);
		// leave returns as soon as the scene changes; the extra second would let a second level
		// change happen, so reading 5 proves it went up once.
		game.run(1);
		scene = (GameGameScene) game.sm.getCurrentBaseScene();
		assertEquals(5, (int) scene.getCurrentLevel());

		// A wrong object ends the board: the right ones tapped before it drops count no more.
		tap(game, answers(scene, false).get(0));
		// The right taps come after the wrong one, with game time between, and still the level
		// falls from 5 to 4.
		for (BoardObject answer : answers(scene, true)) {
			game.run(0.1);
			tap(game, answer);
		}
		game.leave(scene);
		game.run(1);
		assertEquals(4, (int) ((GameGameScene) game.sm.getCurrentBaseScene()).getCurrentLevel());
	}

	private static GameGameScene open(GameSession game) {
		game.tap(402, 355);
		return (GameGameScene) game.reach(AllScenes.GAME);
	}

	private static void tap(GameSession game, BoardObject object) {
		Sprite sprite = object.getSprite();
		// Taps the sprite's middle: its position plus half its width and height, in camera units.
		game.tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	/** The objects that match what the level asks for, or the others. */
	private static List<BoardObject> answers(GameGameScene scene, boolean right) throws Exception {
		List<BoardObject> answers = new ArrayList<>();
		for (BoardObject object : board(scene)) {
			// A null colour means the level asks for the shape alone; on level 6 both shape and
			// colour must match.
			boolean matches = object.getShape() == scene.getCurrentShape()
					&& (scene.getCurrentColor() == null || object.getColor() == scene.getCurrentColor());
			if (matches == right) {
				answers.add(object);
			}
		}
		return answers;
	}

	@SuppressWarnings("unchecked")
	private static List<BoardObject> board(GameGameScene scene) throws Exception {
		// Looked up by name, so renaming the field in GameGameScene breaks these tests only at run
		// time.
		Field boardObjects = GameGameScene.class.getDeclaredField("boardObjects");
		boardObjects.setAccessible(true);
		return (List<BoardObject>) boardObjects.get(scene);
	}
}
