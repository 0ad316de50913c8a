/*
 * Checks that BoardObject and GameObject are equal by name alone, in both directions and across
 * the two types, so shape, colour and the other arguments never change the result. Two null names
 * are equal, while a null name against a real one, a plain string or null are not.
 */
package com.tormenia.shapesandcolors.transversal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tormenia.shapesandcolors.scenes.games.game.GameObject;
import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import org.junit.Test;

public class BoardObjectTest {

	@Test
	public void boardAndGameObjectsAreEqualByNameAlone() {
		BoardObject redCircle = new BoardObject("ball", null, 1, eShapes.circle, eColors.red);
		GameObject ball = new GameObject("ball", 0, 3, "blue", "square", null);
		assertEquals(redCircle, new BoardObject("ball", null, 2, eShapes.star, eColors.blue));
		assertEquals(redCircle, ball);
		assertEquals(ball, redCircle);
		assertEquals(ball, new GameObject("ball", 1, 0, "red", "circle", null));
		assertEquals(new BoardObject(null, null, 1, null, null), new GameObject(null, 0, 0, null, null, null));

		assertNotEquals(redCircle, new BoardObject("box", null, 1, eShapes.circle, eColors.red));
		assertNotEquals(ball, new BoardObject("box", null, 1, eShapes.circle, eColors.red));
		assertNotEquals(new BoardObject(null, null, 1, null, null), redCircle);
		assertNotEquals(redCircle, "ball");
		assertNotEquals(ball, null);
	}
}
