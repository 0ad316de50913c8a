/*
 * Checks Polygon geometry. getVertexPosition, reached by reflection, returns flat x, y, z triples:
 * box corners for 3 and 4 vertices, otherwise a ring at the radius, with stars pulling
 * even-indexed vertices in by a factor of 2.62. contains tests a square reaching one radius from
 * the centre, edges included.
 */
package com.tormenia.shapesandcolors.transversal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import java.lang.reflect.Method;

import org.andengine.util.color.Color;
import org.junit.Test;

public class PolygonTest {

	@Test
	public void trianglesAndSquaresUseBoxCornersOthersARingThatStarsPullInEveryOtherVertex() throws Exception {
		// A triangle takes the two top box corners and the bottom middle: (-10,10), (10,10),
		// (0,-10).
		assertArrayEquals(new float[] { -10, 10, 0, 10, 10, 0, 0, -10, 0 }, vertices(10, 3, false), 0);
		assertArrayEquals(new float[] { -10, 10, 0, 10, 10, 0, 10, -10, 0, -10, -10, 0 }, vertices(10, 4, false), 0);
		float[] circle = vertices(10, 60, false);
		float[] star = vertices(10, 10, true);
		for (int i = 0; i < 60; i++) {
			assertEquals(10, Math.hypot(circle[i * 3], circle[i * 3 + 1]), 0.001);
		}
		for (int i = 0; i < 10; i++) {
			assertEquals(i % 2 == 0 ? 10 / 2.62 : 10, Math.hypot(star[i * 3], star[i * 3 + 1]), 0.001);
		}
		// Vertex i lies at (i + 1) x 360 / n degrees, so the last closes the ring on the x axis.
		assertEquals(10, star[27], 0.001);
		// For 7 vertices index 18 = 6 × 3 is the x of the last vertex, at 360 degrees.
		assertEquals(10, vertices(10, 7, false)[18], 0.001);
	}

	@Test
	public void containsTheSquareOfItsRadiusAroundItsCentre() {
		Polygon triangle = new Polygon(null, eShapes.triangle, new Coord(100, 50), 10, 3, Color.WHITE, true, false, 1, null);
		assertTrue(triangle.contains(100, 50));
		assertTrue(triangle.contains(90, 60));
		assertTrue(triangle.contains(110, 40));
		// 111 is one past the radius of 10 from x = 100, so the edge at 110 is inside and 111 is
		// not.
		assertFalse(triangle.contains(111, 50));
		assertFalse(triangle.contains(100, 39));
	}

	private static float[] vertices(int radius, int vertexCount, boolean starlike) throws Exception {
		Method vertexPosition = Polygon.class.getDeclaredMethod("getVertexPosition", int.class, int.class, boolean.class);
		vertexPosition.setAccessible(true);
		return (float[]) vertexPosition.invoke(null, radius, vertexCount, starlike);
	}
}
