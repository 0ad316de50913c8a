/*
 * Builds the main menu scene. load() uploads every menu texture from gfx/menu/, and create() then
 * builds sprites from those regions, so load() must run first. Three bobbing clouds and the
 * language sprite act as touch areas, and each hands a scene to the scene manager. The clouds also
 * set up the target game scene first. Decorative clouds drift across the sky on MoveModifiers.
 * Fifteen star polygons twinkle without end because showStar() re-schedules itself through
 * one-shot timers.
 */
package com.tormenia.shapesandcolors.scenes;

import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.scenes.base.BaseScene;
import com.tormenia.shapesandcolors.scenes.games.ColorGameScene;
import com.tormenia.shapesandcolors.scenes.games.GameGameScene;
import com.tormenia.shapesandcolors.scenes.games.ShapeGameScene;
import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Coord;
import com.tormenia.shapesandcolors.transversal.Polygon;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;
import com.tormenia.shapesandcolors.transversal.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;

public class MenuScene extends BaseScene {

	/**
	 * Outline width given to each star Polygon built in create().
	 */
	private static final float SHAPE_LINE_WIDTH = 4f;		
	
	// Textures and Sprites
	private BitmapTextureAtlas backgroundTA, logoTA, languageTA, 
		cloud1TA, cloud2TA, cloud3TA, cloud4TA, cloud5TA, 
		cloudShapesTA, cloudColorsTA, cloudGameTA;
	private TextureRegion backgroundTR, logoTR, 
		cloud1TR, cloud2TR, cloud3TR, cloud4TR, cloud5TR, 
		cloudShapesTR, cloudColorsTR, cloudGameTR;
	private TiledTextureRegion languageTTR;
	private Sprite cloudShapes, cloudColors, 
		cloudGame, language;
	/**
	 * Only the array's length matters: create() loops over its 15 slots to decide how many stars
	 * to build.
	 */
	Polygon [] stars = new Polygon[15];

	/**
	 * Assigned from outside this class. The touch handlers cast them to ShapeGameScene,
	 * ColorGameScene and GameGameScene, so each must hold that type before its cloud is touched.
	 */
	public GameScene colorGameScene, shapeGameScene, gameGameScene;	

	public MenuScene(SceneManager _sm) {
		super(_sm, SceneManager.AllScenes.MENU);
	}

	@Override
	public void load() {

		// The base path is shared state of the factory, and SplashScene sets its own. It has to be
		// set here, before any createFromAsset call, so the file names below resolve under
		// gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

		backgroundTA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 1024, 512);
		backgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTA, sm.getActivity(), "main_menu_background_sky.png", 0, 0);
		backgroundTA.load();

		logoTA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 256, 128);
		logoTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(logoTA, sm.getActivity(), "main_menu_logo.png", 0, 0);
		logoTA.load();

		languageTA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 256, 128);
		// A tiled region with 3 columns and 1 row. create() picks the tile by the current
		// language's ordinal, so the tile order has to follow that enum's order.
		languageTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(languageTA, sm.getActivity(), "main_menu_languages_tile.png", 0, 0, 3, 1);
		languageTA.load();

		cloudShapesTA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 512, 256);
		cloudShapesTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloudShapesTA, sm.getActivity(), "main_menu_background_shapes.png", 0, 0);
		cloudShapesTA.load();

		cloudColorsTA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 512, 256);
		cloudColorsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloudColorsTA, sm.getActivity(), "main_menu_background_colors.png", 0, 0);
		cloudColorsTA.load();

		cloudGameTA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 512, 256);
		cloudGameTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloudGameTA, sm.getActivity(), "main_menu_background_game.png", 0, 0);
		cloudGameTA.load();

		// The five decorative cloud atlases are created first, their regions are cut next, and all
		// five are uploaded at the end.
		cloud1TA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 256, 128);
		cloud2TA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 256, 128);
		cloud3TA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 128, 128);
		cloud4TA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 128, 64);
		cloud5TA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 128, 64);

		cloud1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloud1TA, sm.getActivity(), "main_menu_background_cloud1.png", 0, 0);
		cloud2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloud2TA, sm.getActivity(), "main_menu_background_cloud2.png", 0, 0);
		cloud3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloud3TA, sm.getActivity(), "main_menu_background_cloud3.png", 0, 0);
		cloud4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloud4TA, sm.getActivity(), "main_menu_background_cloud4.png", 0, 0);
		cloud5TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloud5TA, sm.getActivity(), "main_menu_background_cloud5.png", 0, 0);

		cloud1TA.load();
		cloud2TA.load();
		cloud3TA.load();
		cloud4TA.load();
		cloud5TA.load();
	}

	@Override
	public void create() {

		clearTouchAreas(null);

		Sprite background = new Sprite(0, 0, backgroundTR, sm.getEngine().getVertexBufferObjectManager());
		// Centres the background on the camera. For example, an 800x480 camera and a 1024x512
		// image give x = (800-1024)/2 = -112 and y = (480-512)/2 = -16.
		background.setPosition((sm.getCamera().getWidth() - background.getWidth())/2, (sm.getCamera().getHeight() - background.getHeight())/2);		
		
		Sprite logo = new Sprite(0, 0, logoTR, sm.getEngine().getVertexBufferObjectManager());
		logo.setPosition(7, 7);

		// Animated clouds
		Sprite cloud1 = new Sprite(360, 110, cloud1TR, sm.getEngine().getVertexBufferObjectManager());
		// MoveModifier takes a duration, then from-x and to-x, then from-y and to-y. cloud1 first
		// drifts from x 360 to -300 over 40 s, starting mid-screen.
		cloud1.registerEntityModifier(
				new MoveModifier(40, 360, -300, 100, 110)
				{   
					@Override   
					protected void onModifierFinished(IEntity pItem)   
					{      
						super.onModifierFinished(pItem);         
						// The loop is registered only when the first leg finishes, so the cloud
						// then re-enters from x 820 every 80 s. That is 1120 px in 80 s, or 14
						// px/s, against 16.5 px/s on the first leg.
						cloud1.registerEntityModifier(
								new LoopEntityModifier(
										new MoveModifier(80, 820, -300, 100, 110)                
								) 
								);  
					}
				}
			);

		// The constructor position is replaced by the modifier's start point (810, 200) once the
		// loop begins. The same holds for cloud3, cloud4 and cloud5.
		Sprite cloud2 = new Sprite(sm.getCamera().getCenterX()/2-128, sm.getCamera().getCenterY()/2-108, cloud2TR, sm.getEngine().getVertexBufferObjectManager());
		cloud2.registerEntityModifier(
				new LoopEntityModifier(
						new MoveModifier(100, 810, -300, 200, 200)                
				)               
				);

		Sprite cloud3 = new Sprite(sm.getCamera().getCenterX()/2-128, sm.getCamera().getCenterY()/2-108, cloud3TR, sm.getEngine().getVertexBufferObjectManager());
		cloud3.registerEntityModifier(
				new LoopEntityModifier(
						new MoveModifier(120, 1500, -300, 350, 350)                
				)               
				);

		// cloud4 first crosses from x 230 to -300 over 200 s. After that it loops from x 950 over
		// 400 s, the slowest of the clouds.
		Sprite cloud4 = new Sprite(sm.getCamera().getCenterX()/2-128, sm.getCamera().getCenterY()/2-108, cloud4TR, sm.getEngine().getVertexBufferObjectManager());
		cloud4.registerEntityModifier(
				new MoveModifier(200, 230, -300, 300, 300)
				{   
					@Override   
					protected void onModifierFinished(IEntity pItem)   
					{      
						super.onModifierFinished(pItem);         
						cloud4.registerEntityModifier(
								new LoopEntityModifier(
										new MoveModifier(400, 950, -300, 300, 300)
								) 
								);  
					}
				}
			);

		Sprite cloud5 = new Sprite(sm.getCamera().getCenterX()/2-128, sm.getCamera().getCenterY()/2-108, cloud5TR, sm.getEngine().getVertexBufferObjectManager());
		cloud5.registerEntityModifier(
				new LoopEntityModifier(
						new MoveModifier(600, 1100, -300, 250, 250)                
				)               
				);

		// Languages
		language = new Sprite(695, 25, languageTTR.getTextureRegion(sm.getCurrentLanguage().ordinal()), sm.getEngine().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:						
						// A press on the flag opens the language scene and passes the tapped
						// sprite along to the scene manager.
						sm.setCurrentScene(MenuScene.this, sm.getActivity().getLanguageScene(), language);
						break;
				}
				// Returns true for every action, so move and up events are also reported as
				// handled.
				return true;
			}
		};

		// Clouds with shapes touch
		cloudShapes = new Sprite(35, 123, cloudShapesTR, sm.getEngine().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:						
						// Before switching, the shape game is put back to level 1 with circle as
						// its current shape. Every entry from the menu therefore starts at the
						// same point.
						clearTouchAreas(null);
						((ShapeGameScene)shapeGameScene).setCurrentLevel(1);
						((ShapeGameScene)shapeGameScene).setCurrentShape(eShapes.circle);
						sm.setCurrentScene(MenuScene.this, shapeGameScene, cloudShapes);
						break;
				}
				return true;
			}
		};

		// Bobs between y 123 and 126 with 2 s each way, a 4 s cycle, while x stays at the sprite's
		// current x.
		cloudShapes.registerEntityModifier(
				new LoopEntityModifier(
						new SequenceEntityModifier(
								new MoveModifier(2, cloudShapes.getX(), cloudShapes.getX(), 123, 126),
								new MoveModifier(2, cloudShapes.getX(), cloudShapes.getX(), 126, 123)
								)
						)
				);

		// Clouds with colors touch
		cloudColors = new Sprite(445, 115, cloudColorsTR, sm.getEngine().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:						
						// Same pattern as the shapes cloud: the colour game restarts at level 1
						// with red.
						clearTouchAreas(null);
						((ColorGameScene)colorGameScene).setCurrentLevel(1);
						((ColorGameScene)colorGameScene).setCurrentColor(eColors.red);
						sm.setCurrentScene(MenuScene.this, colorGameScene, cloudColors);
						break;
				}
				return true;
			}
		};

		// Moves up from 115 to 112 first, the opposite way to the shapes cloud, so the two do not
		// bob in step.
		cloudColors.registerEntityModifier(
				new LoopEntityModifier(
						new SequenceEntityModifier(
								new MoveModifier(2, cloudColors.getX(), cloudColors.getX(), 115, 112),
								new MoveModifier(2, cloudColors.getX(), cloudColors.getX(), 112, 115)
								)
						)
				);

		// Clouds with game touch
		cloudGame = new Sprite(242, 280, cloudGameTR, sm.getEngine().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:						
						// The combined game starts at level 1 with no colour. Its shape is indexed
						// by Utilities.getRandomInt, called with 0, the last eShapes index and an
						// empty list.
						clearTouchAreas(null);
						((GameGameScene)gameGameScene).setCurrentLevel(1);
						((GameGameScene)gameGameScene).setCurrentColor(null);
						((GameGameScene)gameGameScene).setCurrentShape(eShapes.values()[Utilities.getRandomInt(0, eShapes.values().length-1, new ArrayList<Integer>())]);
						sm.setCurrentScene(MenuScene.this, gameGameScene, cloudGame);
						break;
				}
				return true;
			}
		};

		// A one-shot 1 s timer delays this cloud's bobbing, offsetting its phase from the other
		// two clouds.
		scene.registerUpdateHandler(
				new TimerHandler(1, new ITimerCallback()
				{      
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						cloudGame.registerEntityModifier(
								new LoopEntityModifier(
										new SequenceEntityModifier(
												new MoveModifier(2, cloudGame.getX(), cloudGame.getX(), 280, 283),
												new MoveModifier(2, cloudGame.getX(), cloudGame.getX(), 283, 280)
												)
										)
								);
					}
				}
						)
				);

		// Children draw in attach order: background, then stars, drifting clouds, the three menu
		// clouds, and the logo and language flag on top.
		scene.attachChild(background);		
		
		Random rand = new Random();
		
		// The loop variable is ignored. Each pass makes a near-white star at a random point with x
		// below 800 and y below 350.
		for(Polygon polygon: stars) {
			Polygon star = new Polygon(null, eShapes.star, new Coord(rand.nextInt(800), rand.nextInt(350)), 8, 8, new Color(0.9f, 1f, 1f), true, true, SHAPE_LINE_WIDTH, sm.getEngine().getVertexBufferObjectManager());
			star.doRotate(4, 0, 360, true);
			// Each half of a twinkle lasts nextFloat()*6+2 seconds, between 2 and 8 s. For
			// example, 0.5 gives 5 s to grow and 5 s to shrink, up to scale 0.3.
			showStar(star, rand.nextFloat()*6+2, 0.3f);			
			scene.attachChild(star);
		}
		
		scene.attachChild(cloud1);
		scene.attachChild(cloud2);
		scene.attachChild(cloud3);
		scene.attachChild(cloud4);
		scene.attachChild(cloud5);
		scene.attachChild(cloudShapes);
		scene.attachChild(cloudColors);
		scene.attachChild(cloudGame);
		scene.attachChild(logo);
		scene.attachChild(language);

		// Touch areas are collected only after every touchable sprite exists.
		touchAreas.addAll(Arrays.asList(new Sprite[]{cloudColors, cloudShapes, cloudGame, language}));	
	}
						
	/**
	 * Runs a scale sequence (0.2 to the maximum and back) and an alpha sequence (0 to 0.9 and
	 * back) in parallel. Each half takes showDuration, so both end together after 2*showDuration.
	 */
	private void showStar(final Polygon star, final float showDuration, final float starMaxSize) {
						
		star.registerEntityModifier(
				new SequenceEntityModifier(
						new ScaleModifier(showDuration, 0.2f, starMaxSize),
						new ScaleModifier(showDuration, starMaxSize, 0.2f)
						)
				);
		
		// Only the alpha sequence carries the finish hook. Adding one to the scale sequence too
		// would start two follow-up twinkles per cycle.
		star.registerEntityModifier(
				new SequenceEntityModifier(
						new AlphaModifier(showDuration, 0f, 0.9f),
						new AlphaModifier(showDuration, 0.9f, 0f)
						){
							@Override   
							protected void onModifierFinished(IEntity pItem)   
							{
								final Random rand2 = new Random();
								// The star waits a random delay of 0 to 1 s before its next
								// twinkle, which staggers the stars.
								scene.registerUpdateHandler(
										new TimerHandler(rand2.nextFloat(), new ITimerCallback()
										{      
											@Override
											public void onTimePassed(final TimerHandler pTimerHandler)
											{
												// Each twinkle has its own one-shot timer, so a used one is dropped.
												scene.unregisterUpdateHandler(pTimerHandler);
												final Random rand3 = new Random();
												// The next peak size is 0.2 to 0.4, for example 0.2
												// + 0.5*0.2 = 0.3, while showDuration stays as first
												// drawn.
												final float starMaxSize2 = 0.2f+rand3.nextFloat()*0.2f;
												int newX = rand3.nextInt(800);
												int newY = rand3.nextInt(250);
												// The new spot is limited to y below 250, lower than
												// the 350 used at creation. The move spans
												// 2*showDuration, the length of the twinkle that
												// follows.
												star.doMove(showDuration*2, new Coord(newX,newY), new Coord(newX,newY), new Coord(newX-5,newY), false);
												// The recursion goes through timers rather than the
												// call stack, so it can run indefinitely without
												// growing the stack.
												showStar(star, showDuration, starMaxSize2);
											}
										}
												)
										);
							}
						}
				);
	}								

}
