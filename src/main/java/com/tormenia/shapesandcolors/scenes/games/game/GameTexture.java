/*
 * Describes one tiled texture asset for GameObjects.loadTextures: its file name and its grid of
 * columns and rows, plus a stored index.
 */
package com.tormenia.shapesandcolors.scenes.games.game;

public class GameTexture 
{
	int index;
	String filename;
	int columns;
	int rows;
	
	public GameTexture(int index, String filename, int columns, int rows)
	{
		this.index = index;
		this.filename = filename;
		this.columns = columns;
		this.rows = rows;
	}

	public int getIndex() {
		return index;
	}

	public String getFilename() {
		return filename;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}
}
