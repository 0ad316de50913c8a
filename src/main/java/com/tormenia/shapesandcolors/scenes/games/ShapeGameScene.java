package com.tormenia.shapesandcolors.scenes.games;

import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.scenes.GameScene;
import com.tormenia.shapesandcolors.transversal.BoardUtilities;
import com.tormenia.shapesandcolors.transversal.BoardUtilities.eBoardSize;
import com.tormenia.shapesandcolors.transversal.Colors;
import com.tormenia.shapesandcolors.transversal.Coord;
import com.tormenia.shapesandcolors.transversal.Polygon;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;
import com.tormenia.shapesandcolors.transversal.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * A trivial game that consists on showing one (or several) shape/s and ask the
 * kid to press the corresponding given one. Accordingly to the level some
 * shapes are misplaced. A level can be passed if he/she presses the right
 * shape. If not, it will be explained. Shape color is not relevant for this
 * game.
 * 
 * Prerequesites: none.
 * 
 * 
 */
public class ShapeGameScene extends GameScene {

	/***************************************************************************************************************/
	// Attributes/Fields
	/***************************************************************************************************************/
	/**
	 * The final shape showing the place where the kid must drag its chosen
	 * shape
	 */
	private Polygon socketShape;
	/** Current level */
	private Integer currentLevel;
	/** The current shape */
	private eShapes currentShape;
	/** A set of all shapes */
	private Polygon[] boardShapes;

	/** The factor used to derive the shape line width */
	private final float SHAPE_LINE_WIDTH_FACTOR = 3.3333f;
	/** The value of shape line width, relative to the display height */
	private float shapeLineWidth = sm.getActivity().getWindowManager()
			.getDefaultDisplay().getHeight()
			* 0.0033333f;
		
	/***************************************************************************************************************/
	// Internal classes
	/***************************************************************************************************************/
	/**
	 * The sounds used in this game.
	 */
	private enum eSounds{		
		explanation, again, onceagain, andnowwhereisit, awesome, good, bad
	}
	/***************************************************************************************************************/
	// Constructor(s)
	/***************************************************************************************************************/
	/**
	 * Create a new scene for shape matching minigame.
	 * 
	 * @param sm
	 *            the scene manager.
	 */
	public ShapeGameScene(SceneManager sm) {
		super(sm, "game_board_shapes.png");
		setCurrentLevel(1);
		setCurrentShape(eShapes.circle);
	}
	
	/**
	 * Create a new level scene with predefined shape and level number.
	 * 
	 * @param sm
	 *            the scene manager.
	 * @param shape
	 *            the shape to use in the game.
	 * @param level
	 *            the level number to start the game.
	 */
	private ShapeGameScene(SceneManager sm, eShapes shape, int level) {
		super(sm, "game_board_shapes.png");
		
		setCurrentLevel(level);
		setCurrentShape(shape);
	}
	
	/***************************************************************************************************************/
	// Getter(s) & Setter(s)
	/***************************************************************************************************************/
	protected Polygon[] getBoardShapes() {
		return boardShapes;
	}
		
	protected Integer getCurrentLevel() {
		return currentLevel;
	}
	
	public void setCurrentLevel(int level) {
		currentLevel = level;
	}
	
	protected eShapes getCurrentShape() {
		return currentShape;
	}
	
	public void setCurrentShape(eShapes shape) {
		currentShape = shape;
	}
	
	/***************************************************************************************************************/
	// Public Methods
	/***************************************************************************************************************/
	
	@Override
	public void load() {
		// Load resources if needed
		super.load();
	}
	
	@Override
	public void create() {		
		super.create();
		setLevel(null, true);
	}
	
	public boolean loadSounds(){
		boolean loaded = false;
		// Sounds		
    	sounds = new HashMap<String, Sound>(); 
		try {
			// Circle 
			SoundFactory.setAssetBasePath("sfx/shapes/");
			sounds.put(getSoundKey(eShapes.circle, eSounds.explanation), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_circle_explanation.ogg")
				);	
			sounds.put(getSoundKey(eShapes.circle, eSounds.again), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_circle_again.ogg")
				);	
			// Square
			sounds.put(getSoundKey(eShapes.square, eSounds.explanation), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_square_explanation.ogg")
				);	
			sounds.put(getSoundKey(eShapes.square, eSounds.again), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_square_again.ogg")
				);	
			// Triangle			
			sounds.put(getSoundKey(eShapes.triangle, eSounds.explanation), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_triangle_explanation.ogg")
				);	
			sounds.put(getSoundKey(eShapes.triangle, eSounds.again), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_triangle_again.ogg")
				);	
			// Star
			sounds.put(getSoundKey(eShapes.star, eSounds.explanation), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_star_explanation.ogg")
				);	
			sounds.put(getSoundKey(eShapes.star, eSounds.again), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_star_again.ogg")
				);	
			// Common sfx
			SoundFactory.setAssetBasePath("sfx/common/");
			sounds.put(getSoundKey(null, eSounds.onceagain), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_onceagain.ogg")
				);	
			sounds.put(getSoundKey(null, eSounds.andnowwhereisit), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_andnowwhereisit.ogg")
				);	
			sounds.put(getSoundKey(null, eSounds.awesome), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_awesome.ogg")
				);	
			sounds.put(getSoundKey(null, eSounds.good), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage().toString()+"_good.ogg")
				);	
			sounds.put(getSoundKey(null, eSounds.bad), 
					SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), "bad.ogg")
				);
			// loaded becomes true only if every sound was created; on any failure the map keeps
			// the sounds made before it, and the error is only printed.
			loaded = true;
		} catch (IllegalStateException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		return loaded;	
	}
	/***************************************************************************************************************/
	// Private(internal) Methods
	/***************************************************************************************************************/
	/**
	 * Set level shapes
	 */
	private void setShapes(int level) {
		
		clearShapes();
		
		switch(level) {
			case 1: {
				boardShapes = new Polygon[1];

				setShape(getCurrentShape(), eBoardSize.oneXone, 1);
				playSound(sounds.get(getSoundKey(getCurrentShape(), eSounds.explanation)), 5.5f, 1.0f);
				break;
			}//end level 1
			case 2: {
				boardShapes = new Polygon[2];

				ArrayList<Integer> usedPositions = new ArrayList<Integer>();
				// getRandomInt is given the list of positions already used, so each call yields a
				// position not yet taken; with the range 1 to 2 the two calls fill both slots in
				// random order and the right shape lands on either.
				usedPositions.add(Utilities.getRandomInt(1, 2, usedPositions));
				usedPositions.add(Utilities.getRandomInt(1, 2, usedPositions));
				
				setShape(getCurrentShape(), eBoardSize.twoXone, usedPositions.get(0));
				// getRandomShape receives the array filled so far, so the distractor is chosen
				// with the shapes already placed in view; the right shape is always placed first
				// at index usedPositions.get(0).
				setShape(Utilities.getRandomShape(boardShapes), eBoardSize.twoXone, usedPositions.get(1));
				
				playSound(sounds.get(getSoundKey(getCurrentShape(), eSounds.again)), 1.7f, 1.0f);
				break;
			} // end level 2
			case 3: {
				boardShapes = new Polygon[3];

				ArrayList<Integer> usedPositions = new ArrayList<Integer>();
				usedPositions.add(Utilities.getRandomInt(1, 3, usedPositions));
				usedPositions.add(Utilities.getRandomInt(1, 3, usedPositions));
				usedPositions.add(Utilities.getRandomInt(1, 3, usedPositions));
				
				setShape(getCurrentShape(), eBoardSize.threeXone, usedPositions.get(0));
				setShape(Utilities.getRandomShape(boardShapes), eBoardSize.threeXone, usedPositions.get(1));
				setShape(Utilities.getRandomShape(boardShapes), eBoardSize.threeXone, usedPositions.get(2));
				
				playSound(sounds.get(getSoundKey(null, eSounds.andnowwhereisit)), 1.6f, 1.0f);
				break;
			} 
			case 4: {
				boardShapes = new Polygon[4];

				ArrayList<Integer> usedPositions = new ArrayList<Integer>();
				usedPositions.add(Utilities.getRandomInt(1, 4, usedPositions));
				usedPositions.add(Utilities.getRandomInt(1, 4, usedPositions));
				usedPositions.add(Utilities.getRandomInt(1, 4, usedPositions));
				usedPositions.add(Utilities.getRandomInt(1, 4, usedPositions));
				
				setShape(getCurrentShape(), eBoardSize.twoXtwo, usedPositions.get(0));
				setShape(Utilities.getRandomShape(boardShapes), eBoardSize.twoXtwo, usedPositions.get(1));
				setShape(Utilities.getRandomShape(boardShapes), eBoardSize.twoXtwo, usedPositions.get(2));
				setShape(Utilities.getRandomShape(boardShapes), eBoardSize.twoXtwo, usedPositions.get(3));
				
				playSound(sounds.get(getSoundKey(null, eSounds.onceagain)), 0.8f, 1.0f);
				break;
			} 
			default:
				break;
		} // end switch
		
		// Set shape socket
		setBoardShapeSocket(getCurrentShape());
	} // end setShapes

	/**
	 * Auxiliary function to set a shape on board.
	 * 
	 * @param shape
	 *            the shape to put
	 * @param boardType
	 *            the type of positioning to apply.
	 * @param position
	 *            the position to place the shape.
	 */
	private void setShape(eShapes shape, eBoardSize boardType, int position) {
		setShapeOnBoard(shape, Colors.NEUTRAL_COLOR, boardType, position);
	}

	/***************************************************************************************************************/
	/**
	 * Set a given shape on a given position on the board. The given shape is
	 * placed on the right position depending on the size of the board and the
	 * position.
	 * 
	 * @param shape
	 *            the shape to put
	 * @param color
	 *            color to use
	 * @param boardType
	 *            size of the board and shape
	 * @param position
	 *            position where to put the shape
	 */
	private void setShapeOnBoard(eShapes shape, Color color,
			eBoardSize boardType, int position) {

		int polygonVertexs = 0;
		boolean starlike = false;
		int initialRotation = 0;

		switch (shape) {

		case circle:
			// A circle is drawn as a 60-sided polygon; the star uses 10 vertices alternating
			// between outer and inner points, with starlike set and turned by -90 degrees.
			polygonVertexs = 60; // Approximate
			starlike = false;
			initialRotation = 0;
			break;
		case square:
			polygonVertexs = 4;
			starlike = false;
			initialRotation = 0;
			break;
		case triangle:
			polygonVertexs = 3;
			starlike = false;
			initialRotation = 0;
			break;
		case star:
			polygonVertexs = 10;
			starlike = true;
			initialRotation = -90;
			break;
		default:
			break;
		}		

		// Each board shape is stored at index position - 1, so positions are 1-based and must not
		// exceed the array length set for the level in setShapes; the tag set below carries the
		// same position back to the touch handler.
		boardShapes[position - 1] = new Polygon(null, shape,
				BoardUtilities.calcBoardShapeCenter(getBoard(), boardType,
						position), BoardUtilities.calcShapeSize(getBoard(),
						boardType).getY() / 2 - 10, polygonVertexs, color,
						true, starlike, shapeLineWidth, sm.getActivity().getVertexBufferObjectManager()) {
				
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					
					// Clear other touches
					clearTouchAreas(new ITouchArea[]{getCloud()});
					
					if(currentSound != null){
						currentSound.stop();
					}
					
					// 1.Unregister this because its clickable no more
					scene.unregisterTouchArea(boardShapes[this.getTag() - 1]);
					
					// A touch hands the touched polygon to setLevel with toLevel false, so the
					// answer is judged and the next scene is chosen from it; other touch areas
					// (except the cloud) are cleared first so a second shape cannot be pressed
					// while that runs.
					setLevel(this, false);
					break;
				}
				return true;
			}
		}; // end polygon anonymous
		
		boardShapes[position - 1].setTag(position);
		
		//Star pivot is outside,adjust accordingly
		if(boardShapes[position - 1].getShape() == eShapes.star){
			boardShapes[position - 1].setScaleCenterY(BoardUtilities.calcShapeSize(getBoard(), boardType).getY() / 2 * -1);
			boardShapes[position - 1].setScale(1.15f);
			boardShapes[position - 1].setPosition(boardShapes[position - 1].getX() - 7, boardShapes[position - 1].getY() + 7);
		}
		
		boardShapes[position - 1].setRotation(initialRotation);
		
		scene.attachChild(boardShapes[position - 1]);

		// Register it as a touch area
		touchAreas.add(boardShapes[position - 1]);

	} // end setShapeOnBoard

	/**
	 * Check response and configure next communications with the player.
	 * 
	 * @param response
	 *            the touched shape on the board, or null.
	 * @param toLevel
	 *            true to just set the shapes of the current level.
	 */
	private synchronized void setLevel(final Polygon response, boolean toLevel) {
				
		// toLevel true only builds the board for the current level (used on create); toLevel false
		// judges a response, and a null response resets the game to level 1 with the first shape.
		if (!toLevel) {

			if(response == null){
				setCurrentLevel(1);
				setCurrentShape(eShapes.values()[0]);
				setShapes(1);
			}else{
				// Check answer response
				if (checkResponse(response)) {

					// Finished
					if (getCurrentLevel() == 4) {
						
						setCurrentLevel(1);
						
						// Choose next shape
						if (getCurrentShape().ordinal() < eShapes.star.ordinal()) {
							setCurrentShape(eShapes.values()[getCurrentShape().ordinal() + 1]);
						} else {
							setCurrentLevel(1);
							setCurrentShape(eShapes.circle);
						}
						// Completed congrats
						setCongratsScreen(response);
						return;
						
					} else {

						// Next Level
						playSound(sounds.get(getSoundKey(null, eSounds.good)), 1.0f, 0.0f);
						// A right answer below level 4 raises the level by one and swaps to a
						// fresh scene built for the same shape; the old socket is disposed and
						// boardShapes cleared before the swap because this scene is no longer
						// shown.
						setCurrentLevel(getCurrentLevel() + 1);

						final ShapeGameScene newLevel = new ShapeGameScene(sm, getCurrentShape(), getCurrentLevel());
						newLevel.load(getGameBoardTR(), getCloudTR(), getStarBodyTTR(), getStarFaceTTR(), getCongratsTTR(), sounds);
						
						//Clear old reference
						socketShape.dispose();
						boardShapes = null;
						
						sm.setCurrentScene(this, newLevel, null);
						
					} // end checkNextLevel
				} else {

					// Wrong, try again
					response.registerEntityModifier(new SequenceEntityModifier(// right
				            new MoveModifier(0.1f,response.getX()-4,response.getX()+4, response.getY(), response.getY()),// left
				            new MoveModifier(0.15f, response.getX() + 4, response.getX() - 4, response.getY(), response.getY()),// right
				            new MoveModifier(0.2f, response.getX() -4, response.getX(), response.getY(), response.getY())){
				            /* Once the shake ends, move to the new level scene */
				            @Override 
				            protected void onModifierFinished(IEntity pItem) {
				                super.onModifierFinished(pItem);
				                scene.registerUpdateHandler(
				            			new TimerHandler(1, new ITimerCallback() {
											@Override
											public void onTimePassed(TimerHandler pTimerHandler) {
												
												// Set shapes for the current level
												if(getCurrentLevel() > 1){
													setCurrentLevel(getCurrentLevel() -  1);
												}else{
													setShapes(getCurrentLevel());
												}
												final ShapeGameScene newLevel = new ShapeGameScene(sm, getCurrentShape(), getCurrentLevel());
												newLevel.load(getGameBoardTR(), getCloudTR(), getStarBodyTTR(), getStarFaceTTR(), getCongratsTTR(), sounds);
												boardShapes = null;
												sm.setCurrentScene(ShapeGameScene.this, newLevel, response);												
											}
				            			})
				            	); //end of GameScene registerUpdateHandler
				            }//end of Modifier FinishModifer
				        }); // end of SequenceModifier
					playSound(sounds.get(getSoundKey(null, eSounds.bad)), 1.0f, 0.0f);
				}// end if correct
			} // end else of first response
		} else {

			// First time , set board shapes
			setShapes(getCurrentLevel());
		} // end if toLevel

		// Info
		Debug.i("Info", "Level: " + getCurrentLevel().toString());
	} // end setLevel

	/**
	 * Compare given shape-position as correct response.
	 * 
	 * @param response
	 *            the given shape.
	 * @return true if correct response false otherwise.
	 */
	private boolean checkResponse(Polygon response) {		
		return response.getShape().equals(getCurrentShape());
	} // end checkResponse

	/**
	 * Remove all shapes but the socket one, and background.
	 */
	private void clearShapes() {
		
		//Clean all old shapes, iterating backwards since children are detached
		for (int i = scene.getChildCount() - 1; i >= 0; i--){
			final IEntity child = scene.getChildByIndex(i);
			if(!child.equals(socketShape) && !child.equals(getBackground()) && !child.equals(getCloud()) &&
					!child.equals(getStarBody()) && !child.equals(getStarFace())){
				child.detachSelf();
				child.dispose();
			}	
		}
	} // end clearShapes

	/**
	 * Place shape socket on board.Used to let the kid know where to drag its
	 * correct answer.
	 * 
	 * @param shape
	 *            the shape socket to place.
	 */
	private void setBoardShapeSocket(eShapes shape) {
		switch (shape) {

	 	case circle:
			socketShape = new Polygon(null,shape,getBoardShapeSocket().getCenter(),
					getBoardShapeSocket().getSize().getY() / 2, 30, Colors.NEUTRAL_COLOR, false, false,
					shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
			
			// Create a flash effect
			socketShape.registerEntityModifier(
					new LoopEntityModifier(
							new SequenceEntityModifier(
								new AlphaModifier(0.5f, 0.4f, 0.8f),
								new AlphaModifier(1.0f, 0.8f, 0.4f))));
			
			scene.attachChild(socketShape);
			break;
	 	case square:
			socketShape = new Polygon(null,shape ,getBoardShapeSocket().getCenter(),
					(int) (getBoardShapeSocket().getSize().getY() / 2.5f), 4, Colors.NEUTRAL_COLOR,false, false,
					shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
			socketShape.registerEntityModifier(
					new LoopEntityModifier(
							new SequenceEntityModifier(
								new AlphaModifier(0.5f, 0.4f, 0.8f),
								new AlphaModifier(1.0f, 0.8f, 0.4f))));
			
			// The square socket rotates from 0 to 90 degrees and the triangle socket from 0 to
			// 360, so each turn ends in a pose that looks the same as the starting one.
			socketShape.doRotate(10,0,90, true);
			scene.attachChild(socketShape);
			break;
	 	case triangle:
			// The triangle socket is raised 3 pixels, and its rotation centre is set to match that
			// offset.
			socketShape = new Polygon(null,shape ,new Coord(getBoardShapeSocket().getCenter().getX(),
					getBoardShapeSocket().getCenter().getY()-3),
					(int) (getBoardShapeSocket().getSize().getY() / 2.2f), 3, Colors.NEUTRAL_COLOR,false, false,
					shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
			socketShape.setRotationCenterX(0);
			socketShape.setRotationCenterY(3);
			socketShape.registerEntityModifier(
					new LoopEntityModifier(
							new SequenceEntityModifier(
								new AlphaModifier(0.5f, 0.4f, 0.8f),
								new AlphaModifier(1.0f, 0.8f, 0.4f))));
			
			socketShape.doRotate(30,0,360, true);
			scene.attachChild(socketShape);
			break;	
	 	case star:
	 		socketShape = new Polygon(null,shape ,getBoardShapeSocket().getCenter(),
					 getBoardShapeSocket().getSize().getY() / 2, 10, Colors.NEUTRAL_COLOR,false, true,
					 shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
	 		socketShape.registerEntityModifier(
					new LoopEntityModifier(
							new SequenceEntityModifier(
								new AlphaModifier(0.5f, 0.4f, 0.8f),
								new AlphaModifier(1.0f, 0.8f, 0.4f))));
			
	 		// The star socket rotates from -72 to 0 degrees, one fifth of a turn, which ends in a
	 		// pose that looks the same as its start.
	 		socketShape.doRotate(10,-72,0, true);
	 		scene.attachChild(socketShape);
			break;
		default:
			break;
		} // end switch
		
		// The socket is created hidden, and playSound shows or hides it around the prompts.
		socketShape.setVisible(false);

	} //end setBoardShapeSocket

	/**
	 * Show the congratulations animation and then move on to the next scene.
	 * 
	 * @param response
	 *            the touched shape.
	 */
	private void setCongratsScreen(final Polygon response) {
		
		sm.pauseMusic();
		
		// The congrats sprite shows frames 0 and 1 alternately, each for 300 milliseconds, and
		// fades in over half a second.
		setCongrats(new AnimatedSprite(0, 0, getCongratsTTR(), sm.getEngine().getVertexBufferObjectManager()));
		getCongrats().animate(new long[]{300,300}, new int[]{0,1});
		
		getCongrats().setVisible(true);
		getCongrats().registerEntityModifier(new AlphaModifier(0.5f, 0, 1.0f));
		scene.attachChild(getCongrats());
		
		// Congrats
		playSound(sounds.get(getSoundKey(null, eSounds.awesome)), 8.0f, 0.5f);
		
		// After four seconds the congrats screen hands over to a new scene built from the shape
		// and level set in setLevel, and the music paused above is resumed.
		scene.registerUpdateHandler(
    			new TimerHandler(4f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
									
						//Clear old reference
						socketShape.dispose();
						boardShapes = null;
						
						final ShapeGameScene newLevel = new ShapeGameScene(sm, getCurrentShape(), getCurrentLevel());
						newLevel.load(getGameBoardTR(), getCloudTR(), getStarBodyTTR(), getStarFaceTTR(), getCongratsTTR(), sounds);
						sm.setCurrentScene(ShapeGameScene.this, newLevel, response);												
						sm.resumeMusic();
					}
    			})
    	); //end of GameScene registerUpdateHandler
	} //end setCongratsScreen
	
	/**
	 * Returns the key used in the sound map for a given shape and a separate sound. 
	 * @param eShape
	 *            the shape the sound belongs to, ignored for common sounds.
	 * @param eSound
	 *            the sound.
	 * @return the key of the sound in the sound map.
	 */
	private String getSoundKey(eShapes eShape, eSounds eSound){
		// Common sounds are keyed by sound name alone, so the shape may be null for them; every
		// other sound key is the shape name followed by the sound name, and a null shape there
		// fails with a NullPointerException.
		String key = "";
		
		switch(eSound){
			case onceagain:
			case andnowwhereisit:
			case awesome:
			case good:
			case bad:	
				key = eSound.name();
				break;
			default:
				key = eShape.name() + eSound.name();
				break;			
		}
		
		return key;
	}//end getSoundKey
		
	/***************************************************************************************************************/
	private void playSound(final Sound newSound, final float duration, final float waitBefore){
		
		try {
			
			// Only one sound plays at a time: a new sound stops the current one, and the socket
			// shape stays hidden while it plays.
			if(currentSound != null){
				currentSound.stop();
			}
			if(socketShape != null){
				socketShape.setVisible(false);
			}
			
			currentSound = newSound;
			
			// With a delay, the socket is hidden while the sound plays and shown once the given
			// duration ends; without a delay it is hidden at the end instead. Duration is the time
			// in seconds before that callback runs, not the length of the sound file.
			if(waitBefore > 0.0f){
				getScene().registerUpdateHandler(
		    			new TimerHandler(waitBefore, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								playStarFace();
								currentSound.play();
								getScene().registerUpdateHandler(new TimerHandler(duration,
										new ITimerCallback() {
											@Override
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												socketShape.setVisible(true);
												stopStarFace();
											}
								}));
							}
		    			})
		    	); //end of GameScene registerUpdateHandler
			}else{
				playStarFace();
				currentSound.play();
				getScene().registerUpdateHandler(new TimerHandler(duration,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									TimerHandler pTimerHandler) {
								socketShape.setVisible(false);
								stopStarFace();
							}
				}));
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
		
	} //end playSound
}
