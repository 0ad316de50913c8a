/*
 * Builds a GameObjects list from one texture and four named objects, then checks its filters.
 * Colour and shape words match whatever their case, as "BLUE" and "Circle" show, and results keep
 * the order of adding. A true last argument returns every object outside the match instead.
 */
package com.tormenia.shapesandcolors.scenes.games.game;

import static org.junit.Assert.assertEquals;

import com.tormenia.shapesandcolors.MainActivity;
import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Coord;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest {

	@Test
	public void filtersMatchShapesAndColoursWhateverTheirCase() {
		// Only create() runs, so the activity has an engine but no scene flow has started.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		GameObjects objects = new GameObjects(new SceneManager(activity, activity.getEngine(), null));
		// The returned Coord is the size of one tile, 128 by 128 for this texture.
		Coord tile = objects.loadTextures(new GameTexture[] { new GameTexture(0, "objects.png", 6, 4) });
		assertEquals(128, tile.getX());
		assertEquals(128, tile.getY());
		objects.add("red circle", 0, 0, "red", "circle");
		objects.add("blue circle", 0, 1, "BLUE", "Circle");
		objects.add("red star", 0, 18, "red", "star");
		objects.add("pink square", 0, 11, "pink", "square");

		assertEquals(names("red circle", "blue circle"), names(objects.getGameObjectsByShape(eShapes.circle)));
		assertEquals(names("red circle", "blue circle"), names(objects.getGameObjectsByShape(eShapes.circle, false)));
		assertEquals(names("red star", "pink square"), names(objects.getGameObjectsByShape(eShapes.circle, true)));
		assertEquals(names("red circle", "red star"), names(objects.getGameObjectsByColor(eColors.red)));
		assertEquals(names("blue circle"), names(objects.getGameObjectsByShapeAndColor(eShapes.circle, eColors.blue)));
		assertEquals(names("red circle"), names(objects.getGameObjectsByShapeAndColor(eShapes.circle, eColors.red, false)));
		// With true the pair filter returns every object that is not both a circle and red: the
		// blue circle, the red star and the pink square.
		assertEquals(names("blue circle", "red star", "pink square"), names(objects.getGameObjectsByShapeAndColor(eShapes.circle, eColors.red, true)));
	}

	private static List<String> names(String... names) {
		return Arrays.asList(names);
	}

	private static List<String> names(List<GameObject> objects) {
		List<String> names = new ArrayList<>();
		for (GameObject object : objects) {
			names.add(object.getName());
		}
		return names;
	}
}
