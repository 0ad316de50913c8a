package com.tormenia.shapesandcolors.transversal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import org.andengine.util.color.Color;
import org.junit.Test;

public class PolygonTest {

	@Test
	public void containsTheSquareOfItsRadiusAroundItsCentre() {
		Polygon triangle = new Polygon(null, eShapes.triangle, new Coord(100, 50), 10, 3, Color.WHITE, true, false, 1, null);
		assertTrue(triangle.contains(100, 50));
		assertTrue(triangle.contains(90, 60));
		assertTrue(triangle.contains(110, 40));
		assertFalse(triangle.contains(111, 50));
		assertFalse(triangle.contains(100, 39));
	}
}
