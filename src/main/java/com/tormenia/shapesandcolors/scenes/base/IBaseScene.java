/*
 * Contract for every scene: load and create steps plus the AndEngine Scene it renders into.
 */
package com.tormenia.shapesandcolors.scenes.base;

import org.andengine.entity.scene.Scene;

public interface IBaseScene
{
	//--------------------------------------------------
	// METHODS
	//--------------------------------------------------
	public abstract void load();
	
	public abstract void create();
	
	public abstract Scene getScene();
}
