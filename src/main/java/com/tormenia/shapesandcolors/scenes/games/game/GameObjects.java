/*
 * Builds texture atlases from GameTexture descriptions, keeps a list of GameObjects whose regions
 * are tiles from those atlases, and filters the list by shape and color. loadTextures must run
 * before add, because add reads the tiled regions that loadTextures creates. Every filter
 * lowercases both the stored string and the enum's toString with the default locale before
 * comparing, and returns a new list.
 */
package com.tormenia.shapesandcolors.scenes.games.game;

import com.tormenia.shapesandcolors.R;
import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.transversal.Colors;
import com.tormenia.shapesandcolors.transversal.Coord;
import com.tormenia.shapesandcolors.transversal.Shapes;

import java.util.ArrayList;
import java.util.Locale;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class GameObjects //Game objects are tiles taken from one or more tiled textures
{
	//--------------------------------------------------
	// VARIABLES
	//--------------------------------------------------
	private SceneManager sm;
	private ArrayList<GameObject> gameObjects;
	private BitmapTextureAtlas[] tiledTexture;
	private TiledTextureRegion[] tiledTextureRegion;
	
	//--------------------------------------------------
	// METHODS
	//--------------------------------------------------
	public GameObjects(SceneManager sm)
	{
		this.sm = sm;
		this.gameObjects = new ArrayList<GameObject>();
	}
	public ArrayList<GameObject> getGameObjects()
	{
		return this.gameObjects;
	}
	public int getLength()
	{
		return this.gameObjects.size();
	}
	/**
	 * Creates one 1024x1024 atlas per GameTexture, cuts its asset into columns by rows tiles
	 * starting at the atlas origin, and loads it. The returned Coord is the width and height
	 * reported by the first tiled region, so an empty array fails at the return.
	 */
	public Coord loadTextures(GameTexture[] gameTextures)
	{
		tiledTexture = new BitmapTextureAtlas[gameTextures.length];
		tiledTextureRegion = new TiledTextureRegion[gameTextures.length];
		// createTiledFromAsset resolves each file name against this base path, taken from a string
		// resource, so it is set before the loop.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath( sm.getActivity().getResources().getString(R.string.assets_path) );
		for(int i=0; i<gameTextures.length; i++)
		{
			tiledTexture[i] = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 1024, 1024); 	//Texture Width & Height 1024x1024 for all textures 
	        tiledTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tiledTexture[i], sm.getActivity(), gameTextures[i].filename, 0, 0, gameTextures[i].columns, gameTextures[i].rows); 			
	        tiledTexture[i].load();	
		}
        return new Coord((int) tiledTextureRegion[0].getWidth(), (int) tiledTextureRegion[0].getHeight());
	}
	public void add(String name, int tileNumber, int tilePosition, String color, String shape)
	{
		// tileNumber indexes the atlas array and tilePosition the tile in it; either one out of
		// range throws instead of adding.
		gameObjects.add(new GameObject(name, tileNumber, tilePosition, color, shape, tiledTextureRegion[tileNumber].getTextureRegion(tilePosition)));
	}	
	/**
	 * Case is ignored, so a stored color "Red" matches a constant whose toString is "RED"; a
	 * GameObject with a null color throws here.
	 */
	public ArrayList<GameObject> getGameObjectsByColor(Colors.eColors color)
	{
		ArrayList<GameObject> result = new ArrayList<GameObject>();
		for (GameObject gameObject : gameObjects)
		  if(gameObject.getColor().toLowerCase(Locale.getDefault()).equals(color.toString().toLowerCase(Locale.getDefault())))
			  result.add(gameObject);
		return result;
	}
	public ArrayList<GameObject> getGameObjectsByShape(Shapes.eShapes shape)
	{
		ArrayList<GameObject> result = new ArrayList<GameObject>();
		for (GameObject gameObject : gameObjects)
		  if(gameObject.getShape().toLowerCase(Locale.getDefault()).equals(shape.toString().toLowerCase(Locale.getDefault())))
			  result.add(gameObject);
		return result;
	}
	/**
	 * With shapeExcluded true the result is the complement: every object whose shape differs from
	 * the given one.
	 */
	public ArrayList<GameObject> getGameObjectsByShape(Shapes.eShapes shape, boolean shapeExcluded)
	{
		ArrayList<GameObject> result = new ArrayList<GameObject>();
		for (GameObject gameObject : gameObjects)
		  if(shapeExcluded)
		  {
			  if(!gameObject.getShape().toLowerCase(Locale.getDefault()).equals(shape.toString().toLowerCase(Locale.getDefault())))
				  result.add(gameObject);
		  }
		  else
		  {
				  if(gameObject.getShape().toLowerCase(Locale.getDefault()).equals(shape.toString().toLowerCase(Locale.getDefault())))
					  result.add(gameObject);		  
		  }
		return result;
	}
	public ArrayList<GameObject> getGameObjectsByShapeAndColor(Shapes.eShapes shape, Colors.eColors color)
	{
		ArrayList<GameObject> result = new ArrayList<GameObject>();
		for (GameObject gameObject : gameObjects)
			if(gameObject.getShape().toLowerCase(Locale.getDefault()).equals(shape.toString().toLowerCase(Locale.getDefault())) 
			   && gameObject.getColor().toLowerCase(Locale.getDefault()).equals(color.toString().toLowerCase(Locale.getDefault())))
			{
				  result.add(gameObject);
			}
		return result;
	}
	/**
	 * With shapeAndColorExcluded true it keeps objects failing either test: excluding red circles
	 * keeps a blue circle and a red square.
	 */
	public ArrayList<GameObject> getGameObjectsByShapeAndColor(Shapes.eShapes shape, Colors.eColors color, boolean shapeAndColorExcluded)
	{
		ArrayList<GameObject> result = new ArrayList<GameObject>();
		for (GameObject gameObject : gameObjects)
			if(shapeAndColorExcluded)
			{
				if(!(gameObject.getShape().toLowerCase(Locale.getDefault()).equals(shape.toString().toLowerCase(Locale.getDefault())) 
					&& gameObject.getColor().toLowerCase(Locale.getDefault()).equals(color.toString().toLowerCase(Locale.getDefault()))))
					result.add(gameObject);
			}
			else
			{
				if(gameObject.getShape().toLowerCase(Locale.getDefault()).equals(shape.toString().toLowerCase(Locale.getDefault())) 
				  && gameObject.getColor().toLowerCase(Locale.getDefault()).equals(color.toString().toLowerCase(Locale.getDefault())))
				{
					  result.add(gameObject);
				}
			}
		return result;
	}
}
