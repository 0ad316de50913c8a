/*
 * Draws 200 times from each random helper and checks that the set of results is exactly the values
 * not excluded. It fails when an excluded value appears and when an allowed one never does. A draw
 * with nothing left throws IllegalArgumentException.
 */
package com.tormenia.shapesandcolors.transversal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tormenia.shapesandcolors.scenes.games.game.GameObject;
import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.andengine.util.color.Color;
import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void drawsNeverReturnAnExcludedValue() {
		Set<Object> ints = new HashSet<>(), shapes = new HashSet<>(), colors = new HashSet<>(), objects = new HashSet<>();
		// A null slot among the placed polygons is allowed; the shapes and colours of the other
		// two are excluded.
		Polygon[] placed = { polygon(eColors.red, eShapes.circle), null, polygon(eColors.pink, eShapes.star) };
		for (int i = 0; i < 200; i++) {
			// 1 to 4, both ends included, minus 1 and 3 leaves 2 and 4.
			ints.add(Utilities.getRandomInt(1, 4, Arrays.asList(1, 3)));
			shapes.add(Utilities.getRandomShape(placed));
			colors.add(Utilities.getRandomColor(placed));
			// Objects are excluded through name equality with BoardObject, so only "a" is left
			// out; the null in the board list is allowed.
			objects.add(Utilities.getRandomObject(
					Arrays.asList(new BoardObject("a", null, 1, eShapes.circle, eColors.red), null),
					Arrays.asList(object("a"), object("b"), object("c"))).getName());
		}
		assertEquals(new HashSet<>(Arrays.asList(2, 4)), ints);
		assertEquals(new HashSet<>(Arrays.asList(eShapes.square, eShapes.triangle)), shapes);
		assertEquals(new HashSet<>(Arrays.asList(eColors.blue, eColors.yellow, eColors.green, eColors.orange)), colors);
		assertEquals(new HashSet<>(Arrays.asList("b", "c")), objects);
	}

	@Test
	public void aDrawWithNothingLeftThrows() {
		assertThrows(IllegalArgumentException.class, () -> Utilities.getRandomInt(1, 2, Arrays.asList(1, 2)));
		assertThrows(IllegalArgumentException.class, () -> Utilities.getRandomObject(
				Collections.singletonList(new BoardObject("a", null, 1, eShapes.circle, eColors.red)),
				Collections.singletonList(object("a"))));
	}

	private static Polygon polygon(eColors color, eShapes shape) {
		return new Polygon(color, shape, new Coord(0, 0), 10, 60, Color.WHITE, true, false, 1, null);
	}

	private static GameObject object(String name) {
		return new GameObject(name, 0, 0, "red", "circle", null);
	}
}
