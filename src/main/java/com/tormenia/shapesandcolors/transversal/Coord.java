package com.tormenia.shapesandcolors.transversal;

/**
 * A point (or a size) in whole pixels.
 */
public class Coord {
	/**
	 * No setters: a Coord keeps the values it was built with.
	 */
	private int x;
	private int y;

	public Coord(int x, int y){
		this.x = x;
		this.y = y;
	}

	public int getX(){
		return this.x;
	}

	public int getY(){
		return this.y;
	}
}
