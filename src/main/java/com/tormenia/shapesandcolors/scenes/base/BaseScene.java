/*
 * Abstract base for the game's scenes: each one wraps its own AndEngine Scene, the SceneManager,
 * its scene enum and a list of touch areas that are registered only once a transition into it
 * ends. fadeScenes switches scenes in two stages. First a full-screen rectangle fades from
 * transparent to the given color over this scene. Then a fresh opaque rectangle on the new scene
 * fades out, the new scene's touch areas are registered, and this scene is torn down.
 * clearTouchAreas unregisters every touch area except a given set, and subclasses supply create
 * and load.
 */
package com.tormenia.shapesandcolors.scenes.base;

import com.tormenia.shapesandcolors.SceneManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/*
 * All scenes of this game, will extend this abstract class.
 */
public abstract class BaseScene  implements IBaseScene
{
	//--------------------------------------------------
	// VARIABLES
	//--------------------------------------------------
	protected Scene scene;
	protected SceneManager sm;
	/**
	 * Overlay used by both fade stages; the first stage's finish callback reassigns it, so later
	 * references in fadeScenes mean the overlay on the new scene.
	 */
	protected Rectangle rectangle;
	protected SceneManager.AllScenes sceneEnum;
	/**
	 * Touch areas the new scene gets at the end of a fade into it; fadeScenes clears that scene's
	 * areas while the overlay is opaque, so anything kept only here stays untappable until then.
	 */
	protected ArrayList<ITouchArea> touchAreas;
	
	//--------------------------------------------------
	// METHODS
	//--------------------------------------------------
	public SceneManager.AllScenes getSceneEnum()
	{
		return sceneEnum;
	}
	public BaseScene(SceneManager sceneManager, SceneManager.AllScenes sceneEnum)
	{
		this.sm = sceneManager;
		this.sceneEnum = sceneEnum;
		this.scene = new Scene();
		this.touchAreas = new ArrayList<ITouchArea>();
	}

	/**
	 * Each half of the fade lasts duration seconds, so the switch takes about twice that;
	 * pTouchArea is unregistered first so the area that started the switch cannot fire again.
	 */
	public void fadeScenes(final Color color, final float duration, final BaseScene newBaseScene, ITouchArea pTouchArea)
	{
		scene.unregisterTouchArea(pTouchArea);
		//Before fade we unregister the top area once more 
        try
		{
	        // Overlay matches the camera size and starts at alpha 0, so attaching it changes
	        // nothing on screen until the modifier runs.
	        rectangle  = new Rectangle(0, 0, sm.getCamera().getWidth(), sm.getCamera().getHeight(), sm.getEngine().getVertexBufferObjectManager());
	        rectangle.setColor(color);
	        rectangle.setAlpha(0);
        	scene.attachChild(rectangle);

			// Cleared after the overlay is attached, so an IllegalStateException here still
			// leaves the fade below its own rectangle.
			scene.clearTouchAreas();
		}
		catch(IllegalStateException ise)
		{
			ise.printStackTrace();
			//we get an 'illegalStateException' when we call 'scene.clearTouchAreas();'
		}
       	try
		{
			// Only the modifier registration is deferred to the engine's update thread; the
			// overlay was already attached above.
			sm.getEngine().runOnUpdateThread(new Runnable()
			{
			    @Override
			    public void run()
			    {
		            // Fades the overlay on the old scene from 0 to 1; the switch happens only when
		            // the scene is fully covered.
		            rectangle.registerEntityModifier(new AlphaModifier(duration, 0, 1) 
		            {
		            	@Override
    		            protected void onModifierFinished(IEntity pItem) 
    		            {
		                     super.onModifierFinished(pItem); 
		                     
		                     //Create new fullScreen rectangle
	        		         rectangle = new Rectangle(0, 0, sm.getCamera().getWidth(), sm.getCamera().getHeight(), sm.getEngine().getVertexBufferObjectManager());
		        	         rectangle.setColor(color);
		        	         rectangle.setAlpha(1);	

		        	         //Attach new fullscreen to the new Scene
		        	         newBaseScene.scene.clearTouchAreas();
		        	         // The new overlay starts opaque, and the new scene's touch areas were
		        	         // just cleared, so nothing is visible or tappable underneath until
		        	         // the fade-out finishes.
		        	         newBaseScene.getScene().attachChild(rectangle);
		        	         
		        	         //Switch to the new Scene
		        	         sm.setCurrentSceneEnum(newBaseScene.sceneEnum);		
		        	         // SceneManager's current enum and scene are updated before the engine
		        	         // shows the new scene.
		        	         sm.setCurrentBaseScene(newBaseScene);
		        	         sm.getEngine().setScene(newBaseScene.getScene());
		        	         
		        	         //Release old scene from memory and fade new Scene (old baseScene fades new Scene)
		        	         rectangle.registerEntityModifier(new AlphaModifier(duration, 1, 0) 
		   		             {
    		   		              @Override
    		   		              protected void onModifierFinished(IEntity pItem2) 
    		   		              {     		
    		   		                  super.onModifierFinished(pItem2);  
    		   		                  setAutoUnregisterWhenFinished(true);
    		   		                  	
    		   		                  //Now the new Scene is visible and running
    		   		                  newBaseScene.getScene().detachChild(rectangle);
    		   		                  // Registers every entry of the new scene's touchAreas list;
    		   		                  // an empty list leaves that scene with no touch areas.
    		   		                  for(int i=0; i<newBaseScene.touchAreas.size(); i++)
    		   		                	  newBaseScene.getScene().registerTouchArea(newBaseScene.touchAreas.get(i));
    	   		                	  
    		   		                  // From here, scene is this old scene: its modifiers,
    		   		                  // handlers and children are dropped, including the first
    		   		                  // overlay, before disposal.
    		   		                  scene.clearEntityModifiers();
    		   		                  scene.clearUpdateHandlers();
    		   		                  scene.detachChildren();
    		   		                  scene.detachSelf();
    		   		                  
    		   		                  try
    		   		                  {
    		   		                	  // A failed dispose is logged as a warning and does not
    		   		                	  // stop the transition.
    		   		                	  scene.dispose();   //Protect against crash
    		   		                  }
    		   		                  catch(Exception ex) 
    		   		                  {
    		   		                	  Debug.w("Already disposed scene: " + ex.toString() + ". Don't worry about that.");
    		   		                  }
    		   		             }
    		        	 	 });
		        	 }
	        	 });
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Queued on the update thread; a null array keeps nothing, so every touch area is
	 * unregistered.
	 */
	protected void clearTouchAreas(ITouchArea[] pAvoidedTouchAreas)
    {
		sm.getEngine().runOnUpdateThread(new UnRegisterTouchAreas(pAvoidedTouchAreas));
    }
	
	//--------------------------------------------------
	// OVERRIDDEN METHODS
	//--------------------------------------------------
	@Override
	public abstract void create();
	
	@Override
	public Scene getScene()
	{
		return scene;
	}
	
	@Override
	public abstract void load();

	//--------------------------------------------------
	// INTERNAL CLASSES
	//--------------------------------------------------
	private class UnRegisterTouchAreas implements Runnable
    {
		//--------------------------------------------------
		// VARIABLES
		//--------------------------------------------------
		ITouchArea[] avoidedTouchAreas;
		
		//--------------------------------------------------
		// METHODS
		//--------------------------------------------------
		public UnRegisterTouchAreas(ITouchArea[] pAvoidedTouchAreas)
		{
			// Null becomes an empty array, so the matcher below matches, and removes, every area.
			this.avoidedTouchAreas = pAvoidedTouchAreas == null ? new ITouchArea[] { } : pAvoidedTouchAreas;
		}
		
		//--------------------------------------------------
		// OVERRIDDEN METHODS
		//--------------------------------------------------
		@Override
		public void run()
		{
			scene.unregisterTouchAreas(new ITouchArea.ITouchAreaMatcher() 
				{
				    @Override
				    public boolean matches(final ITouchArea pObject)
				    {
				        // Matches, and so unregisters, each area not found in the kept set;
				        // contains compares with equals and scans the whole array for every area.
				        return !Arrays.asList(avoidedTouchAreas).contains(pObject);
				    } 
				});
		} 
    }
}
