/*
 * Checks that getColor returns a new Color on each call for every eColors value, and never one of
 * the library's shared constants or NEUTRAL_COLOR. Only null maps to the shared Color.WHITE
 * itself.
 */
package com.tormenia.shapesandcolors.transversal;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.tormenia.shapesandcolors.transversal.Colors.eColors;

import org.andengine.util.color.Color;
import org.junit.Test;

public class ColorsTest {

	@Test
	public void eachColourIsANewCopyAndNoColourIsTheSharedWhite() {
		assertSame(Color.WHITE, Colors.getColor(null));
		Color[] shared = { Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.PINK, Colors.NEUTRAL_COLOR };
		for (eColors color : eColors.values()) {
			assertNotSame(Colors.getColor(color), Colors.getColor(color));
			for (Color constant : shared) {
				assertNotSame(constant, Colors.getColor(color));
			}
		}
	}
}
