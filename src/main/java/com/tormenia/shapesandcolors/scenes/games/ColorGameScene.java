/*
 * Runs a color-naming game for young players: each round draws one to four shapes on the board,
 * one of them in the target color, and a spoken prompt names that color. Touching a shape sends it
 * to setLevel, which compares its color with currentColor. A right answer raises the level, and
 * after level 4 it shows a congratulation screen and moves on to the next color. A wrong answer
 * shakes the shape and drops one level. Each step builds a fresh ColorGameScene that carries the
 * color and level forward, loads it with this scene's textures and shared sounds map, and hands
 * control to SceneManager.setCurrentScene. The sounds map must be filled before create runs,
 * because setColors reads from it while timer callbacks chain the prompts and toggle socketColor.
 */
package com.tormenia.shapesandcolors.scenes.games;

import android.util.Pair;

import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.SceneManager.AllLanguages;
import com.tormenia.shapesandcolors.scenes.GameScene;
import com.tormenia.shapesandcolors.transversal.BoardUtilities;
import com.tormenia.shapesandcolors.transversal.BoardUtilities.eBoardSize;
import com.tormenia.shapesandcolors.transversal.Colors;
import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Polygon;
import com.tormenia.shapesandcolors.transversal.Shapes;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;
import com.tormenia.shapesandcolors.transversal.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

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

public class ColorGameScene extends GameScene {
	
	/**
	 * Drawn shapes, indexed by board position minus one; it is rebuilt by setColors and set to
	 * null before handing over to a new scene.
	 */
	Polygon[] boardShapes;
	/**
	 * Pulsing circle in the target color. It is kept hidden while a prompt plays and shown when
	 * the prompt sequence ends.
	 */
	Polygon socketColor;
	/**
	 * Round number; setLevel keeps it between 1 and 4, and it selects the board layout in
	 * setColors.
	 */
	Integer currentLevel;
	Colors.eColors currentColor;
	
	private final static float SHAPE_LINE_WIDTH = 1;
	/**
	 * Sound roles; getSoundKey turns each role into its key in the sounds map.
	 */
	private enum eSounds{
		color, //{language}_{colorname}.ogg, or {language}_color.ogg without a color
		explanation, //{language}_color_explanation.ogg
		touchIt, //{language}_touchit.ogg		
		again, //{language}_color_again.ogg
		onceagain, //{language}_onceagain.ogg
		andnowwhereisit, //{language}_andnowwhereisit.ogg
		awesome,
		good, 
		bad
	}

	/**
	 * @return the currentLevel
	 */
	protected Integer getCurrentLevel() {
		return currentLevel;
	}

	/**
	 * @param currentLevel the currentLevel to set
	 */
	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	protected Polygon[] getBoardShapes() {
		return boardShapes;
	}
	
	/**
	 * @return the currentColor
	 */
	protected Colors.eColors getCurrentColor() {
		return currentColor;
	}

	/**
	 * @param currentColor the currentColor to set
	 */
	public void setCurrentColor(Colors.eColors currentColor) {
		this.currentColor = currentColor;
	}

	public ColorGameScene(SceneManager sm){
		super(sm, "game_board_colors.png");
		setCurrentLevel(1);
		setCurrentColor(Colors.eColors.red);
	}	

	/**
	 * Used only for level changes, so the next scene starts with the carried color and level
	 * instead of level 1 red.
	 */
	private ColorGameScene(SceneManager sm, eColors color, int level){
		super(sm, "game_board_colors.png");
		setCurrentLevel(level);
		setCurrentColor(color);
	}
	
	@Override
	public void load(){
		super.load();
	}
	
	@Override
	public void create() {
		super.create();


		// Passing toLevel true redraws the board for the carried level without judging any
		// response.
		setLevel(null, true);		
	}

	

	/**
	 * Fills the sounds map with the clips for the current language and returns false if any load
	 * throws; clips already stored before the failure stay in the map.
	 */
	public boolean loadSounds(){
		boolean result = false;
		try{

			// Replaces any earlier map, so every key below points to a clip for the current
			// language.
			sounds = new HashMap<String, Sound>();

			//Load base sfx
			SoundFactory.setAssetBasePath("sfx/colors/"); 
			sounds.put(getSoundKey(null, eSounds.explanation), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_color_explanation.ogg"));

			sounds.put(getSoundKey(null, eSounds.touchIt), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_touchit.ogg"));

			sounds.put(getSoundKey(null, eSounds.again), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_color_again.ogg"));

			// Only English gets the generic "color" clip, and only the English prompts in
			// setColors look it up.
			if(sm.getCurrentLanguage().equals(AllLanguages.ENG)){
				sounds.put(getSoundKey(null, eSounds.color), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
						sm.getCurrentLanguage().toString() + "_color.ogg"));
			}

			//Common colors folder:
			SoundFactory.setAssetBasePath("sfx/common/");
			sounds.put(getSoundKey(eColors.red, eSounds.color), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_red.ogg"));
			sounds.put(getSoundKey(eColors.blue, eSounds.color), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_blue.ogg"));
			sounds.put(getSoundKey(eColors.yellow, eSounds.color), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_yellow.ogg"));
			sounds.put(getSoundKey(eColors.green, eSounds.color), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_green.ogg"));
			sounds.put(getSoundKey(eColors.orange, eSounds.color), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_orange.ogg"));
			sounds.put(getSoundKey(eColors.pink, eSounds.color), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_pink.ogg"));

			sounds.put(getSoundKey(null, eSounds.andnowwhereisit), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_andnowwhereisit.ogg"));

			sounds.put(getSoundKey(null, eSounds.onceagain), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_onceagain.ogg"));

			sounds.put(getSoundKey(null, eSounds.awesome), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage().toString() + "_awesome.ogg"));

			sounds.put(getSoundKey(null, eSounds.good), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					sm.getCurrentLanguage() + "_good.ogg"));

			// This clip has no language prefix, so every language uses the same file.
			sounds.put(getSoundKey(null, eSounds.bad), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(),
					"bad.ogg"));

			result = true;
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}          
		return result;
	}

	/**
	 * Handles three cases: toLevel true redraws the current level, a null response resets to level
	 * 1 with the first color, and otherwise the touched shape is judged. The method is
	 * synchronized on this scene, so a second touch waits until the first finishes.
	 */
	private synchronized void setLevel(final Polygon response, boolean toLevel){
		if(!toLevel){
			if(response == null){
				setCurrentLevel(1);
				setCurrentColor(eColors.values()[0]);
				setColors(1);
			}else{
				if(checkResponse(response)){
					// Example: a right answer at level 4 with the color at ordinal 2 gives level 1
					// with ordinal 3; at the last constant the color wraps to red.
					if(getCurrentLevel() == 4){ //Player reached the highest level
						setCurrentLevel(1);
						//Loop through all colors again
						if(getCurrentColor().ordinal() < eColors.values().length - 1){							
							setCurrentColor(eColors.values()[getCurrentColor().ordinal() + 1]);
						}else{
							setCurrentLevel(1);
							setCurrentColor(eColors.red);
						}
						scene.registerUpdateHandler(new TimerHandler(.75f, new ITimerCallback(){
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								setCongratsScreen(response);
							}
						}));
						// The congratulation screen builds the next scene itself, so this branch
						// returns before the level log line runs.
						return;
					}else{
						playSound(sounds.get(getSoundKey(null, eSounds.good)), 1, 0);
						setCurrentLevel(getCurrentLevel() + 1); 

						// The level has already been raised, so a right answer at level 2 opens a
						// scene at level 3 with the same color.
						final ColorGameScene newLevel = new ColorGameScene(sm, getCurrentColor(), getCurrentLevel());
						newLevel.load(getGameBoardTR(),getCloudTR(), getStarBodyTTR(), getStarFaceTTR(), getCongratsTTR(), sounds);
						// The next scene draws its own socket and board, so this scene's socket is
						// released and its array dropped before the switch, which fires 0.75 s
						// later.
						socketColor.dispose();
						boardShapes = null;
						scene.registerUpdateHandler(new TimerHandler(.75f, new ITimerCallback(){
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								sm.setCurrentScene(ColorGameScene.this, newLevel, response);
							}
						}));						
					}							

				}else{
					//Shake - wrong response
					response.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(0.1f, response.getX()-4, response.getX()+4, response.getY(), response.getY()), 
							new MoveModifier(0.15f, response.getX()+4, response.getX()-4, response.getY(), response.getY()),
							new MoveModifier(0.2f, response.getX()-4, response.getX(), response.getY(), response.getY()))
					{
						// The shake moves from x-4 to x+4 and back, then returns to x over 0.45 s
						// in total. The level change waits until the shake ends and one more
						// second has passed.
						@Override 
						protected void onModifierFinished(IEntity pItem){
							super.onModifierFinished(pItem);
							scene.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback(){
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									//Move one level back	
									if(getCurrentLevel() > 1){
										// Example: a wrong answer at level 3 opens a new scene at
										// level 2 with the same color. At level 1 the level stays
										// 1 and this board is redrawn before the replacement scene
										// is built.
										setCurrentLevel(getCurrentLevel() - 1); 
									}else{
										//Keep the same level
										setColors(getCurrentLevel());
									}
								
									final ColorGameScene newLevel = new ColorGameScene(sm, getCurrentColor(), getCurrentLevel());
									newLevel.load(getGameBoardTR(),getCloudTR(), getStarBodyTTR(), getStarFaceTTR(), getCongratsTTR(), sounds);
									socketColor.dispose();
									boardShapes = null;
									sm.setCurrentScene(ColorGameScene.this, newLevel, response);
								}
							}));
						}
					});
					playSound(sounds.get(getSoundKey(null, eSounds.bad)), 1, 0);
				}
			}
		}else{ //Hack way to keep the exact same level unchanged
			// Used by create to draw the board for the level given to the constructor.
			setColors(getCurrentLevel());
		}
		Debug.i("Info", "Level: " + getCurrentLevel().toString());
	}

	/**
	 * Clears the old shapes and places level-many new ones: 1×1 for level 1, 2×1 for level 2, 3×1
	 * for level 3 and 2×2 for level 4. It then queues the spoken prompt. A level outside 1 to 4
	 * draws no shapes, but the socket is still created.
	 */
	private void setColors(int level){
		clearShapes();
		List<Pair<Sound, Float>> al = null;
		switch(level){
		case 1:
			boardShapes = new Polygon[1]; //empty array
			// With a single slot, the only shape always has the target color and sits at position
			// 1.
			setColor(Utilities.getRandomShape(boardShapes), getCurrentColor(), eBoardSize.oneXone, 1);						
			al = new ArrayList<Pair<Sound, Float>>();			
			if(sm.getCurrentLanguage().equals(AllLanguages.ENG)){	
				// Each pair holds a clip and the seconds to wait before the next clip starts.
				// English: the explanation plays at 1 s, the color name at 1.74 s, "color" at 2.44
				// s and "touch it" at 3.24 s, and the socket appears at 3.94 s.
				Pair<Sound, Float> p0 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.explanation)), .74f);
				al.add(p0);
				Pair<Sound, Float> p1 = new Pair<Sound, Float>(sounds.get(getSoundKey(currentColor, eSounds.color)), .7f);
				al.add(p1);
				Pair<Sound, Float> p2 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.color)), .8f);
				al.add(p2);
				Pair<Sound, Float> p3 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.touchIt)), .7f);
				al.add(p3);
				playSounds(al.iterator(), true, 1);
			}else{
				// Other languages have no generic "color" clip, so the name is followed directly
				// by "touch it", and the explanation gets a longer gap of 1.175 s.
				Pair<Sound, Float> p0 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.explanation)), 1.175f);
				al.add(p0);
				Pair<Sound, Float> p1 = new Pair<Sound, Float>(sounds.get(getSoundKey(currentColor, eSounds.color)), .7f);
				al.add(p1);
				Pair<Sound, Float> p2 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.touchIt)), .8f);
				al.add(p2);
				playSounds(al.iterator(), true, 1);
			}
			break;
		case 2:
			boardShapes = new Polygon[2]; //empty array

			ArrayList<Integer> positions = new ArrayList<Integer>();
			// Positions are drawn from 1 to 2, and the first one drawn always receives the target
			// color, so the correct shape's slot is random.
			positions.add(Utilities.getRandomInt(1, 2, positions));
			positions.add(Utilities.getRandomInt(1, 2, positions));

			setColor(Utilities.getRandomShape(boardShapes), getCurrentColor(), eBoardSize.twoXone, positions.get(0));//get index 0, sets 1st
			// The other shapes take colors from Utilities.getRandomColor, given the array filled
			// so far.
			setColor(Utilities.getRandomShape(boardShapes), Utilities.getRandomColor(boardShapes), eBoardSize.twoXone, positions.get(1));//get index 1, 2 values		
			al = new ArrayList<Pair<Sound, Float>>();			
			if(sm.getCurrentLanguage().equals(AllLanguages.ENG)){
				Pair<Sound, Float> p0 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.again)), 1.05f);
				al.add(p0);
				Pair<Sound, Float> p1 = new Pair<Sound, Float>(sounds.get(getSoundKey(getCurrentColor(), eSounds.color)), .44f);
				al.add(p1);
				Pair<Sound, Float> p2 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.color)), .7f);
				al.add(p2);
				playSounds(al.iterator(), true, 1);
			}else{
				Pair<Sound, Float> p0 = new Pair<Sound, Float>(sounds.get(getSoundKey(null, eSounds.again)), 1.7f);
				al.add(p0);
				Pair<Sound, Float> p1 = new Pair<Sound, Float>(sounds.get(getSoundKey(getCurrentColor(), eSounds.color)), .8f);
				al.add(p1);
				playSounds(al.iterator(), true, 1);
			}
			break;
		case 3:
			boardShapes = new Polygon[3]; //empty array

			ArrayList<Integer> positions2 = new ArrayList<Integer>(); //empty array
			positions2.add(Utilities.getRandomInt(1, 3, positions2));
			positions2.add(Utilities.getRandomInt(1, 3, positions2));
			positions2.add(Utilities.getRandomInt(1, 3, positions2));

			setColor(Utilities.getRandomShape(boardShapes), getCurrentColor(), eBoardSize.threeXone, positions2.get(0));//get index 0, sets 1st		
			setColor(Utilities.getRandomShape(boardShapes), Utilities.getRandomColor(boardShapes), eBoardSize.threeXone, positions2.get(1));//get index 1, 2 values					
			setColor(Utilities.getRandomShape(boardShapes), Utilities.getRandomColor(boardShapes), eBoardSize.threeXone, positions2.get(2));//get index 2, 3 values
			// Because the sound role is not color, getSoundKey ignores the color argument and
			// returns the "andnowwhereisit" clip. It plays after 1 s, and the socket shows 1.6 s
			// after it starts.
			playSound(sounds.get(getSoundKey(getCurrentColor(), eSounds.andnowwhereisit)), 1.6f, 1);
			break;
		case 4:
			boardShapes = new Polygon[4]; //empty array

			ArrayList<Integer> positions3 = new ArrayList<Integer>(); //empty array
			positions3.add(Utilities.getRandomInt(1, 4, positions3));
			positions3.add(Utilities.getRandomInt(1, 4, positions3));
			positions3.add(Utilities.getRandomInt(1, 4, positions3));
			positions3.add(Utilities.getRandomInt(1, 4, positions3));

			setColor(Utilities.getRandomShape(boardShapes), getCurrentColor(), eBoardSize.twoXtwo, positions3.get(0));//get index 0, sets 1st		
			setColor(Utilities.getRandomShape(boardShapes), Utilities.getRandomColor(boardShapes), eBoardSize.twoXtwo, positions3.get(1));//get index 1, 2 values					
			setColor(Utilities.getRandomShape(boardShapes), Utilities.getRandomColor(boardShapes), eBoardSize.twoXtwo, positions3.get(2));//get index 2, 3 values
			setColor(Utilities.getRandomShape(boardShapes), Utilities.getRandomColor(boardShapes), eBoardSize.twoXtwo, positions3.get(3));//get index 3, 4 values
			// The color argument is ignored here as well. The clip plays after 1 s, and the socket
			// shows 0.8 s after it starts.
			playSound(sounds.get(getSoundKey(getCurrentColor(), eSounds.onceagain)), .8f, 1);
			break;		

		default:
			break;
		}
		// The socket is created after the prompt timers are registered. Those timers read
		// socketColor when they fire, so they reveal this new socket, while this line hides it
		// until then.
		setBoardColorSocket(getCurrentColor());
		socketColor.setVisible(false);
	}

	/**
	 * Converts the enum color to an engine Color and draws the shape. Orange is built from RGBA
	 * parts 1, 0.5, 0 and 1, and any other constant falls to the default value.
	 */
	private void setColor(Shapes.eShapes shape, eColors enumColor, eBoardSize boardType, int position){
		Color color = null;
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
			color = new Color(1, 0.5f, 0, 1);
			break;
		case pink:
			color = new Color(Color.PINK);
			break;
		default:
			color = new Color(153, 204, 255);
			break;
		}
		setShapeOnBoard(enumColor, shape, color, boardType, position);
	}

	/*
	 * This function draws the shape and assigns it to the array
	 */
	private void setShapeOnBoard(eColors enumColor, eShapes shape, Color color, eBoardSize boardType, int position){
		// Position is 1-based, so slot 1 is stored at index 0. The radius is half the shape cell's
		// height minus 10.
		boardShapes[position - 1] = new Polygon(enumColor, shape, BoardUtilities.calcBoardShapeCenter(getBoard(), boardType, position), 
				BoardUtilities.calcShapeSize(getBoard(), boardType).getY()/2 - 10, 60, 
				color,
				true, 
				false, 
				SHAPE_LINE_WIDTH, 
				sm.getActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				// Only ACTION_DOWN is handled, but true is returned for every action, so the touch
				// is always consumed.
				switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					//Disable multi-touch on current scene until sounds are done playing
					clearTouchAreas(new ITouchArea[]{getCloud()});
					// Stops any prompt still playing, so its clip does not overlap the good or bad
					// feedback.
					if(currentSound != null){
						currentSound.stop();
					}

					// This polygon is passed as the response, and its enum color decides whether
					// the answer is right.
					setLevel(this, false);
					break;
				}
				return true;
			}       	
		};
		
		// The tag records the 1-based board position of the shape.
		boardShapes[position - 1].setTag(position);
		scene.attachChild(boardShapes[position - 1]);
		touchAreas.add(boardShapes[position - 1]);
	}

	private boolean checkResponse(Polygon response){
		// Compares enum constants, so only the exact target color counts as right, whatever the
		// shape.
		if(response.getEnumColor().equals(getCurrentColor())){
			return true;
		}else{
			return false;
		}
	}

	private void clearShapes(){
		for(int i = 0; i < scene.getChildCount(); i++){
			final IEntity item = scene.getChildByIndex(i);
			// Removes every child except the socket, background, cloud and star sprites, which
			// this scene keeps across rounds.
			if(!item.equals(socketColor) && !item.equals(getBackground()) && !item.equals(getCloud()) && !item.equals(getStarBody()) && !item.equals(getStarFace())){
				item.detachSelf();		
				item.dispose();
			}			
		}
	}

	private void setBoardColorSocket(eColors color){
		// A circle in the target color, centered on the board socket, with a radius of half the
		// socket's height.
		socketColor = new Polygon(color, eShapes.circle, getBoardShapeSocket().getCenter(), getBoardShapeSocket().getSize().getY()/2, 30, 
				Colors.getColor(color), true, false, SHAPE_LINE_WIDTH, sm.getActivity().getVertexBufferObjectManager());
		// Fades from 0.4 to 0.8 alpha over 0.5 s, then back over 1 s, and repeats until the socket
		// is disposed.
		socketColor.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(.5f, .4f, .8f), new AlphaModifier(1, .8f, .4f))));
		scene.attachChild(socketColor);
	}

	/**
	 * Called only after a level 4 win, once setLevel has already moved to level 1 and the next
	 * color. Music pauses for the award, the next scene opens 3 s later, and music resumes after
	 * the switch.
	 */
	private void setCongratsScreen(final Polygon response){
		sm.pauseMusic();
		setCongrats(new AnimatedSprite(0, 0, getCongratsTTR(), sm.getEngine().getVertexBufferObjectManager()));
		// Swaps frames 0 and 1 every 300 ms.
		getCongrats().animate(new long[]{300, 300}, new int[]{0, 1});
		getCongrats().setVisible(true);
		getCongrats().registerEntityModifier(new AlphaModifier(.5f, 0f, 1f));
		scene.attachChild(getCongrats());
		// The "awesome" clip starts 0.5 s after the screen appears and runs for a planned 3 s.
		playSound(sounds.get(getSoundKey(null, eSounds.awesome)), 3, .5f);

		scene.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				socketColor.dispose();
				boardShapes = null;
				final ColorGameScene newLevel = new ColorGameScene(sm, getCurrentColor(), getCurrentLevel());
				newLevel.load(getGameBoardTR(),getCloudTR(), getStarBodyTTR(), getStarFaceTTR(), getCongratsTTR(), sounds);
				sm.setCurrentScene(ColorGameScene.this, newLevel, response); 
				sm.resumeMusic();
			}
		}));
	}

	/**
	 * Builds the sounds map key. A color role with a color gives the color's name, and any other
	 * call gives the role's name. For example, (red, color) gives "red", (null, color) gives
	 * "color" and (red, good) gives "good".
	 */
	private String getSoundKey(eColors eColor, eSounds eSound){
		String result = null;
		if(eSound.equals(eSounds.color) && eColor != null){
			result = eColor.name();
		}else{
			result = eSound.name();
		}
		return result;
	}
	
	/**
	 * Plays a single sound, optionally after a delay, while the star face is animated
	 * @param newSound the sound to play
	 * @param timeToPlay how long the sound is supposed to play
	 * @param waitBefore how long to wait before playing the sound
	 */
	private void playSound(Sound newSound, final float timeToPlay, final float waitBefore){
		// Stops the previous clip, hides the socket and makes newSound the current clip.
		try{
			if(currentSound != null){
				currentSound.stop();
			}
			
			if(socketColor != null){
				socketColor.setVisible(false);
			}
			
			currentSound = newSound;
			
			//Wait before playing?
			if(waitBefore > 0){
				// The delayed callback plays whatever currentSound holds when it fires, so a later
				// call made within the wait replaces this clip.
				getScene().registerUpdateHandler(new TimerHandler(waitBefore, new ITimerCallback(){
				@Override
					public void onTimePassed(TimerHandler pTimerHandler) {	
						playStarFace();
						currentSound.play();
						
						//Show the socket shape once the sound is supposed to have finished
						getScene().registerUpdateHandler(new TimerHandler(timeToPlay, new ITimerCallback(){
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							socketColor.setVisible(true);
							stopStarFace();
							}
						}));
					}
				}));
			}else{
				playStarFace();
				currentSound.play();
				
				getScene().registerUpdateHandler(new TimerHandler(timeToPlay, new ITimerCallback(){
				@Override
					public void onTimePassed(TimerHandler pTimerHandler) {	
						// Without a delay, the socket stays hidden after the clip; the good and
						// bad feedback calls take this path.
						socketColor.setVisible(false);
						stopStarFace();
					}
				}));
			}
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
		}
	}
	
	/**
	 * Plays one clip at once. After timeToPlay it stops the star face, if it was started, and runs
	 * the callback; playSounds uses this to chain the next clip.
	 */
	private void playSound(final Sound sound, final float timeToPlay, final Runnable callbackFunction, final boolean playStarFace){
		
		if(currentSound != null){
			currentSound.stop();
		}
				
		currentSound = sound;
		
		if(playStarFace){
			playStarFace();
		}
		currentSound.play();
		
		getScene().registerUpdateHandler(new TimerHandler(timeToPlay, new ITimerCallback(){
			@Override
				public void onTimePassed(TimerHandler pTimerHandler) {	
					if(playStarFace){
						stopStarFace();
					}
					// The callback runs on the engine's update thread, from the timer.
					callbackFunction.run(); //Run callback function
				}
			}));
	}
		
	/**
	 * Wrapper for the overloaded playSound(...) function
	 * @param soundsAndDurations An ordered list of {@link android.util.Pair Pairs} with a {@link org.andengine.audio.sound.Sound Sound} and a float
	 * @param playStarFace Set this to true if the star face should be displayed while the sound(s) is/are being played
	 * @param waitBefore Float which indicates how long should the games wait before playing the sound
	 */
	private void playSounds(final Iterator<Pair<Sound, Float>> soundsAndDurations, final boolean playStarFace, final float waitBefore){
	
		if(socketColor != null){
			socketColor.setVisible(false);
		}
		
		// Only the first call of a sequence waits; the chained calls pass 0.
		if(waitBefore > 0){
			scene.registerUpdateHandler(new TimerHandler(waitBefore, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if(soundsAndDurations.hasNext()){
						final Pair<Sound, Float> soundAndDurationPair = soundsAndDurations.next();
						playSound(soundAndDurationPair.first, soundAndDurationPair.second, new Runnable() {												
							@Override
							public void run() {
								playSounds(soundsAndDurations, playStarFace, 0); //Play the next sound(s)
							}
						}, playStarFace);
					}else{
						//HACK-ish way to check for empty iterator
						socketColor.setVisible(true);
						Debug.i("Sound sequence completed");
					}
				}
			}));
		}else{		
			if(soundsAndDurations.hasNext()){

				final Pair<Sound, Float> soundAndDurationPair = soundsAndDurations.next();
				playSound(soundAndDurationPair.first, soundAndDurationPair.second, new Runnable() {												
					@Override
					public void run() {
						playSounds(soundsAndDurations, playStarFace, 0); //Play the next sound(s)
					}
				}, playStarFace);
			}else{
				//HACK-ish way to check for empty iterator
				if(socketColor != null){
					socketColor.setVisible(true);
				}
				Debug.i("Sound sequence completed");
			}			
		} //end of 2nd else		
	}
}
