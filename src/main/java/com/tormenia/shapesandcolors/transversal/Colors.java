/*
 * Maps the color enum to AndEngine Color values for drawing, with a light-blue neutral color as a
 * fallback.
 */
package com.tormenia.shapesandcolors.transversal;

import org.andengine.util.color.Color;

public class Colors {
	/**
	 * Light blue (153, 204, 255 on a 0-255 scale), given as 0-1 floats like orange below.
	 */
	public final static Color NEUTRAL_COLOR = new Color(153/255f, 204/255f, 255/255f);
	
	public static enum eColors{
		red,
		blue,
		yellow,
		green,
		orange,
		pink;
		int value;
	}	
	/**
	 * Null gives white. Each named color is a fresh copy, so a caller can change it without
	 * altering the library constants. The null and default branches return shared instances
	 * instead.
	 */
	public static Color getColor(eColors enumColor){
		Color color;
		if(enumColor == null ){
			return Color.WHITE;
		}
		switch(enumColor){
		case red:
			color = new Color(Color.RED);
			break;
		case blue:
			color = new Color(Color.BLUE);
			break;

		case yellow:
			color = new Color(Color.YELLOW);
			break;
		case green:
			color = new Color(Color.GREEN);
			break;
		case orange:
			color = new Color(1.0f, 0.5f, 0.0f, 1.0f);
			break;
		case pink:
			color = new Color(Color.PINK);
			break;
		default:
			color = NEUTRAL_COLOR;
			break;
		}
		return color;
	}
}
