/*
 * Lists the shape kinds that board objects and polygons are tagged with.
 */
package com.tormenia.shapesandcolors.transversal;

public class Shapes {
	public static enum eShapes{
		circle,
		square,
		triangle,
		star;
		int value;
	} 

}
