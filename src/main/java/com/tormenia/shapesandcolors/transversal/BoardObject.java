/*
 * Holds one board item: its sprite plus a name, a position number, a shape and a color, all set at
 * construction and only read afterwards. Equality goes by name alone, so an item can be matched
 * against another board object or against a game object.
 */
package com.tormenia.shapesandcolors.transversal;

import com.tormenia.shapesandcolors.scenes.games.game.GameObject;
import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import org.andengine.entity.sprite.Sprite;

public class BoardObject {
	private String name;
	private Sprite sprite;
	private int position;
	private eShapes shape;
	private eColors color;
	
	public BoardObject(String name, Sprite sprite, int position, eShapes shape,eColors color){
		this.name = name;
		this.sprite = sprite;
		this.position = position;
		this.shape = shape;
		this.color = color;
	}
	
	public String getName(){
		return this.name;
	}
	
	public eShapes getShape(){
		return this.shape;
	}
	
	public eColors getColor(){
		return this.color;
	}
	
	public Sprite getSprite(){
		return this.sprite;
	}
	
	public int getPosition(){
		return this.position;
	}
	
	@Override
	public boolean equals(Object o){
		// Equality is by name only and handles null names: two null names match. A BoardObject or
		// GameObject with the same name is equal whatever its sprite, position, shape or color.
		// Null and every other type give false.
		boolean isEquals = false;
		if(o != null && (o instanceof BoardObject)){
			if(this.getName() == null ? ((BoardObject)o).getName() == null : this.getName().equals(((BoardObject)o).getName())){
				isEquals = true;
			}
			else{
				isEquals= false;
			}
		}
		else if(o != null && (o instanceof GameObject)){
			if(this.getName() == null ? ((GameObject)o).getName() == null : this.getName().equals(((GameObject)o).getName())){
				isEquals = true;
			}
			else{
				isEquals= false;
			}
		}
		return isEquals;
	}
}
