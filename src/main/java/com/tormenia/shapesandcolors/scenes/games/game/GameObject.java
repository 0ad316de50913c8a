/*
 * Holds one tile's name, color, shape, atlas index, tile position within that atlas and texture
 * region. Equality looks only at the name and also accepts a BoardObject, so a GameObject equals a
 * BoardObject with the same name.
 */
package com.tormenia.shapesandcolors.scenes.games.game;

import com.tormenia.shapesandcolors.transversal.BoardObject;

import org.andengine.opengl.texture.region.ITextureRegion;

public class GameObject 
{
	String name;
	String color;
	String shape;
	/**
	 * GameObjects.add uses tileNumber to pick the tiled texture and tilePosition to pick the tile
	 * inside it.
	 */
	int tileNumber;
	int tilePosition;
	ITextureRegion textureRegion;
	
	public GameObject(String name, int tileNumber, int tilePosition, String color, String shape, ITextureRegion textureRegion)
	{
		this.name = name;
		this.color = color;
		this.shape = shape;
		this.tileNumber = tileNumber;
		this.tilePosition = tilePosition;
		this.textureRegion = textureRegion;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}

	public String getShape() {
		return shape;
	}

	public int getTileNumber() {
		return tileNumber;
	}

	public int getTilePosition() {
		return tilePosition;
	}

	public ITextureRegion getTextureRegion() {
		return textureRegion;
	}
	/**
	 * Returns false for null and for any other type; two null names count as equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean isEquals = false;
		if(obj != null && obj instanceof GameObject)
		{
			if(namesEqual(this.getName(), ((GameObject) obj).getName()))
				isEquals = true;
			else
				isEquals = false;
		}
		else if(obj != null && obj instanceof BoardObject)
		{
			if(namesEqual(this.getName(), ((BoardObject) obj).getName()))
				isEquals = true;
			else
				isEquals = false;
		}
		return isEquals;
	}

	// Null-safe comparison of names by content
	private static boolean namesEqual(String first, String second)
	{
		return first == null ? second == null : first.equals(second);
	}
}
