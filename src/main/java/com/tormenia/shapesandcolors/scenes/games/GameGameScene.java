/*
 * Runs a tap-to-match board game: a target shape, and from level 6 a target color too, is outlined
 * and pulsing in the board socket while object sprites are laid out on a grid sized by level, and
 * the player taps the objects that match. load reads the texture and object tables before
 * GameScene.load, and create builds the socket backdrop and calls setShapes for currentLevel,
 * which must already be set. Each tap is judged by checkResponse. Once remainingObjects drops to
 * zero, setLevel builds a fresh scene for the next level that shares this scene's gameObjects,
 * spriteSize, textures and sounds, while a wrong tap sends play back one level, never below 1.
 * Explanation and feedback sounds are chained through engine timers, animating the star face while
 * they play.
 */
package com.tormenia.shapesandcolors.scenes.games;

import com.tormenia.shapesandcolors.R;
import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.scenes.GameScene;
import com.tormenia.shapesandcolors.scenes.games.game.GameObject;
import com.tormenia.shapesandcolors.scenes.games.game.GameObjects;
import com.tormenia.shapesandcolors.scenes.games.game.GameTexture;
import com.tormenia.shapesandcolors.transversal.BoardObject;
import com.tormenia.shapesandcolors.transversal.BoardUtilities;
import com.tormenia.shapesandcolors.transversal.Colors;
import com.tormenia.shapesandcolors.transversal.Coord;
import com.tormenia.shapesandcolors.transversal.Polygon;
import com.tormenia.shapesandcolors.transversal.Shapes;
import com.tormenia.shapesandcolors.transversal.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Each level is its own instance: setLevel never rebuilds the board in place but hands a new
 * GameGameScene to the SceneManager.
 */
public class GameGameScene extends GameScene {
    
    /**
     * Holds one entry per sprite placed by setShapeOnBoard and is created afresh by setShapes. A
     * touched sprite finds its entry by comparing its tag with the entry's position.
     */
    private ArrayList<BoardObject> boardObjects;
    /**
     * Boxed, so it can be unset, but create and checkResponse unbox it, so it must hold a value
     * before create runs. Levels 1 to 5 test shape only, and 6 and above test shape and color.
     */
    private Integer currentLevel;
    private Shapes.eShapes currentShape;
    /**
     * Null on levels 1 to 5, because setLevel picks no color there; flashBoardSocket then restores
     * the socket in white.
     */
    private Colors.eColors currentColor;
    /**
     * Counts the correct taps still needed to finish the board. setShapes sets it to 2 on levels 4
     * and 5 and to 1 elsewhere. The touch handler reads it both to choose how touch areas are
     * cleared and to decide when the level advances.
     */
    private int remainingObjects = 0;
    
    /**
     * Texture size returned by gameObjects.loadTextures, scaled by SPRITE_SIZE_FACTOR. setLevel
     * passes this same object to the next scene, so it is computed only by the scene that ran
     * loadTextures.
     */
    private Coord spriteSize;
    /**
     * A factor of 1.0 keeps the texture size as it is, so a 256 x 256 texture stays 256 x 256.
     */
    private final float SPRITE_SIZE_FACTOR = 1.0f;
    /**
     * The pulsing outline of the target shape, replaced on each setBoardShapeSocket call;
     * clearShapes leaves it on the scene.
     */
    private Polygon socketShape;
    /**
     * A white circle built with a true flag behind the socket outline, hidden except during
     * flashBoardSocket.
     */
    private Polygon socketShapeBackground;
    private final float SHAPE_LINE_WIDTH_FACTOR = 3.3333f;
    /**
     * Line width taken from the display height: a display 1080 px high gives 1080 x 3.3333 x
     * 0.001, about 3.6. Field initializers run after the GameScene constructor returns, so sm must
     * be set by then.
     */
    private float shapeLineWidth = sm.getActivity().getWindowManager().getDefaultDisplay().getHeight()*(SHAPE_LINE_WIDTH_FACTOR*0.001f);

    /**
     * Catalogue of game objects and their textures. loadConfig and loadTextures fill it once, and
     * setLevel hands the same instance to every later level's scene.
     */
    private GameObjects gameObjects;
    /**
     * The names double as keys into the sounds map through getSoundKey; loadSounds loads six of
     * them.
     */
    private enum eSounds {explanation1,explanation1_1, explanation2, explanation3, good, bad, color}

    public int getRemainingObjects() {
        return remainingObjects;
    }

    public void setRemainingObjects(int remainingObjects) {
        this.remainingObjects = remainingObjects;
    }

    public Coord getSpriteSize() {
        return spriteSize;
    }

    public Shapes.eShapes getCurrentShape() {
        return currentShape;
    }

    public void setCurrentShape(Shapes.eShapes currentShape) {
        this.currentShape = currentShape;
    }

    public Colors.eColors getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(Colors.eColors currentColor) {
        this.currentColor = currentColor;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(Integer currentLevel) {
        this.currentLevel = currentLevel;
    }

    /**
     * Builds an empty GameObjects. The first scene fills it in load, and setLevel swaps in the
     * shared one before loading a follow-up scene.
     */
    public GameGameScene(SceneManager sm) {
        super(sm, "game_board_game.png");
        gameObjects = new GameObjects(sm);
    }

    private GameGameScene(SceneManager sm, Shapes.eShapes shape, int level) {
        super(sm, "game_board_game.png");
        setCurrentLevel(level);
        setCurrentShape(shape);
    }
    
    @Override
    public void load() {
        // Textures come first, then the object table from resources, and only then GameScene.load.
        loadTextures();
        loadConfig();
        super.load();
    }

    @Override
    public void create() {
        // Empties the inherited touchAreas list before this board's sprites are added to it by
        // setShapeOnBoard.
        touchAreas.clear();
        // The radius is 1.6 times half the socket height, rounded: a socket 100 high gives a
        // 30-sided circle of radius 80, outlined at shapeLineWidth.
        socketShapeBackground = new Polygon(null, Shapes.eShapes.circle, getBoardShapeSocket().getCenter(),
                Math.round(getBoardShapeSocket().getSize().getY() / 2 * 1.6f), 30, Color.WHITE, true, false, shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
        // Built before super.create and setShapes, because setBoardShapeSocket attaches it and
        // flashBoardSocket later shows it.
        socketShapeBackground.setVisible(false);
        super.create();
        // Lays out the board for the level given to this scene; this throws NullPointerException
        // if currentLevel was never set.
        setShapes(getCurrentLevel());
    }

    /**
     * Returns true only when all six sounds load. An IllegalStateException or IOException is
     * logged and false is returned, while sounds already put in the map stay there.
     */
    public boolean loadSounds() {
        boolean loaded = false;
        
        // Creates a new map on each call, so a second call drops the sounds loaded before.
        sounds = new HashMap<>();

        try {
            /* Create the sound and add it to the sound manager. */
            SoundFactory.setAssetBasePath("sfx/game/");
            sounds.put(getSoundKey(null, null, eSounds.explanation1), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage() + "_explanation1.ogg"));
            sounds.put(getSoundKey(null, null, eSounds.explanation1_1), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage() + "_explanation1_1.ogg"));
            sounds.put(getSoundKey(null, null, eSounds.explanation2), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage() + "_explanation2.ogg"));
            sounds.put(getSoundKey(null, null, eSounds.explanation3), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), sm.getCurrentLanguage() + "_explanation3.ogg"));
            // The asset base path is a static setting of SoundFactory, so it must be switched
            // before the shared feedback clips are read from sfx/common/.
            SoundFactory.setAssetBasePath("sfx/common/");
            sounds.put(getSoundKey(null, null, eSounds.good), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), "magic.ogg"));
            sounds.put(getSoundKey(null, null, eSounds.bad), SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), "bad.ogg"));

            // Reached only when none of the six loads above threw.
            loaded = true;

        } catch (final IllegalStateException e) {
            e.printStackTrace();
            Debug.e(e.getMessage());
        } catch (final IOException e) {
            e.printStackTrace();
            Debug.e(e.getMessage());
        }

        return loaded;
    }
    
    /**
     * Each entry of the object_tags array holds five fields separated by |. Fields 1 and 2 must
     * parse as integers, and an entry with fewer than five fields throws
     * ArrayIndexOutOfBoundsException.
     */
    private void loadConfig() {
        ArrayList<String> objects = new ArrayList<>(Arrays.asList(sm.getActivity().getResources().getStringArray(R.array.object_tags)));
        for (String object : objects) {
            // String.split takes a regular expression, where a bare | means alternation, so the
            // bar is escaped.
            String[] objectAttrs =  object.split("\\|");
            gameObjects.add(objectAttrs[0], Integer.parseInt(objectAttrs[1]), Integer.parseInt(objectAttrs[2]), objectAttrs[3], objectAttrs[4]);
        }
    }

    /**
     * Each tiled_textures entry has four |-separated fields, of which the first, third and fourth
     * are parsed as integers. All textures are handed to gameObjects in one call, which returns
     * the sprite size.
     */
    private void loadTextures() {
        String[] tiledTextures = sm.getActivity().getResources().getStringArray(R.array.tiled_textures);
        GameTexture[] gameTextures = new GameTexture[tiledTextures.length];
        for (int i=0; i<tiledTextures.length; i++) {
            String[] attrs = tiledTextures[i].split("\\|");
            GameTexture gameTexture = new GameTexture(Integer.parseInt(attrs[0]), attrs[1],Integer.parseInt(attrs[2]), Integer.parseInt(attrs[3]));
            gameTextures[i] = gameTexture;
        }
        Coord originalSpriteSize = gameObjects.loadTextures(gameTextures);
        // Scales each side and truncates it to int; the factor is 1.0, so the size is unchanged.
        spriteSize = new Coord((int)(originalSpriteSize.getX()*SPRITE_SIZE_FACTOR),(int)(originalSpriteSize.getY()*SPRITE_SIZE_FACTOR));
    }
    
    /**
     * Builds the target outline for shape, colored by Colors.getColor(color) and passed the flag
     * color != null. It starts the outline's alpha pulse and attaches it to the scene. A shape
     * with no case here leaves socketShape as it was.
     */
    private void setBoardShapeSocket(Shapes.eShapes shape, Colors.eColors color) {
        // Attached before socketShape, so AndEngine, which draws children in attach order, draws
        // it beneath the outline.
        scene.attachChild(socketShapeBackground);
        switch (shape) {
            case circle:
                // Uses half the socket height and 30 sides, giving a near-circle.
                socketShape = new Polygon(null, shape, getBoardShapeSocket().getCenter(),
                        getBoardShapeSocket().getSize().getY() / 2, 30, Colors.getColor(color),
                        color != null, false, shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
                // Alpha runs from 0.4 to 0.8 over 0.5 s and back over 1 s, looping forever; every
                // shape uses the same pulse.
                socketShape.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                        new AlphaModifier(0.5f, 0.4f, 0.8f),
                        new AlphaModifier(1f, 0.8f, 0.4f))));
                scene.attachChild(socketShape);

                break;
            case square:
                // The size argument is the socket height divided by 2.5, so a socket 100 high
                // gives 40, with 4 sides.
                socketShape = new Polygon(null, shape, getBoardShapeSocket().getCenter(),
                        (int)(getBoardShapeSocket().getSize().getY() / 2.5f), 4, Colors.getColor(color),
                        color != null, false, shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
                socketShape.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                        new AlphaModifier(0.5f, 0.4f, 0.8f),
                        new AlphaModifier(1f, 0.8f, 0.4f))));
                socketShape.doRotate(10f, 0f, 90f, true);
                scene.attachChild(socketShape);
                break;
            case triangle:
                // The triangle's center is moved 3 units on y from the socket center. Its size
                // argument is the socket height over 2.2, so a socket 100 high gives 45, truncated
                // from 45.45.
                socketShape = new Polygon(null, shape, new Coord(getBoardShapeSocket().getCenter().getX(),
                        getBoardShapeSocket().getCenter().getY()-3),
                        (int)(getBoardShapeSocket().getSize().getY() / 2.2f), 3, Colors.getColor(color),
                        color != null, false, shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
                // Puts the rotation center at (0, 3), using the same 3 as the center offset above.
                socketShape.setRotationCenterX(0f);
                socketShape.setRotationCenterY(3f);
                socketShape.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                        new AlphaModifier(0.5f, 0.4f, 0.8f),
                        new AlphaModifier(1f, 0.8f, 0.4f))));
                socketShape.doRotate(30f, 0f, 360f, true);
                scene.attachChild(socketShape);
                break;
            case star:    
                // The star uses 10 vertices and passes true where the other shapes pass false.
                socketShape = new Polygon(null, shape, getBoardShapeSocket().getCenter(),
                        getBoardShapeSocket().getSize().getY() / 2, 10, Colors.getColor(color),
                        color != null, true, shapeLineWidth, sm.getActivity().getVertexBufferObjectManager());
                socketShape.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                        new AlphaModifier(0.5f, 0.4f, 0.8f),
                        new AlphaModifier(1f, 0.8f, 0.4f))));
                socketShape.doRotate(10f, -72f, 0f, true);
                scene.attachChild(socketShape);
                break;
        }
    }
    
    /**
     * Moves to newLevel by building a new scene and handing it to the SceneManager. The touch
     * callbacks call it with the current level plus or minus one.
     */
    private synchronized void setLevel(int newLevel) {
        // Level 0, reached by a wrong tap on level 1, is put back to 1.
        setCurrentLevel(newLevel == 0 ? 1 : newLevel);
        // Uses the public constructor, so the new scene starts with its own empty GameObjects
        // until the shared one is assigned below.
        GameGameScene newLevelScene = new GameGameScene(sm);
        newLevelScene.setCurrentLevel(getCurrentLevel());
        
        // Levels 1 to 5 pick only a random shape and no color, and any other level picks a random
        // color and a random shape. This split at 5 matches checkResponse. Each index is drawn
        // from 0 to values().length - 1 with an empty list.
        switch (getCurrentLevel()) {
            case 1: case 2: case 3: case 4: case 5:
                newLevelScene.setCurrentColor(null);
                newLevelScene.setCurrentShape(Shapes.eShapes.values()[Utilities.getRandomInt(0, Shapes.eShapes.values().length-1, new ArrayList<Integer>())]);
                break;
            default:
                newLevelScene.setCurrentColor(Colors.eColors.values()[Utilities.getRandomInt(0, Colors.eColors.values().length-1, new ArrayList<Integer>())]);
                newLevelScene.setCurrentShape(Shapes.eShapes.values()[Utilities.getRandomInt(0, Shapes.eShapes.values().length - 1, new ArrayList<Integer>())]);
                break;
        }
        
        Debug.i("Info", "Random current color: "+ newLevelScene.getCurrentColor());
        Debug.i("Info", "Random current shape: "+ newLevelScene.getCurrentShape());
        Debug.i("Info", "Level: "+ getCurrentLevel().toString());

        // The new scene reuses this scene's sprite size and object catalogue in place of the fresh
        // GameObjects its constructor made.
        newLevelScene.spriteSize = spriteSize;
        newLevelScene.gameObjects = gameObjects;
        // The GameScene load overload receives this scene's board, cloud, star and congrats
        // textures and its sounds map for the new scene to use.
        newLevelScene.load(getGameBoardTR(), getCloudTR(), getStarBodyTTR(), getStarFaceTTR(), getCongratsTTR(), sounds);
        // Dropped once the board is being replaced by the new scene.
        boardObjects = null;
        
        // Switching scenes last means the new scene is fully loaded before it becomes current.
        sm.setCurrentScene(this, newLevelScene, null);
    }

    /**
     * Clears the old sprites, draws the socket and lays out the grid for level. Each case sets
     * remainingObjects, draws one cell number per object and passes the first picks to setShape
     * with positions.get(0) onward.
     */
    private void setShapes(int level) {
        clearShapes();
        boardObjects = new ArrayList<>();

        // The socket must exist before playExplanation runs, because the flashBoardSocket timers
        // recolor socketShape and show socketShapeBackground.
        setBoardShapeSocket(getCurrentShape(), getCurrentColor());

        switch (level) {
            /* Level 1 - match the shape, 2 sprites */
            case 1: {
                // One object to find on a two-cell board; explanation 1 plays the opening clips
                // and flashes the socket.
                remainingObjects = 1;
                playExplanation(1);

                // Draws one cell number from 1 to 2 per object, passing the list drawn so far to
                // each draw. Each get(i) then places the i-th object.
                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 2, positions));
                positions.add(Utilities.getRandomInt(1, 2, positions));

                // The first pick comes from gameObjects' list for the target shape; the other
                // picks call the overload given true.
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape())), BoardUtilities.eBoardSize.twoXone, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.twoXone, positions.get(1));
                break;
            }
            /* Level 2 - match the shape, 3 sprites */
            case 2: {
                // Level 2 keeps one object to find, now among three cells in a row.
                remainingObjects = 1;
                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 3, positions));
                positions.add(Utilities.getRandomInt(1, 3, positions));
                positions.add(Utilities.getRandomInt(1, 3, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape())), BoardUtilities.eBoardSize.threeXone, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXone, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXone, positions.get(2));
                break;
            }
            /* Level 3 - match the shape, 4 sprites */
            case 3: {
                remainingObjects = 1;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 4, positions));
                positions.add(Utilities.getRandomInt(1, 4, positions));
                positions.add(Utilities.getRandomInt(1, 4, positions));
                positions.add(Utilities.getRandomInt(1, 4, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape())), BoardUtilities.eBoardSize.twoXtwo, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.twoXtwo, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.twoXtwo, positions.get(2));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.twoXtwo, positions.get(3));
                break;
            }
            /* Level 4 - match the shape, 6 sprites, 2 to find */
            case 4: {
                playExplanation(2);
                // Here the first two picks both come from the target-shape list, and two hits are
                // needed. On the first hit the touch handler therefore removes only the tapped
                // sprite's touch area.
                remainingObjects = 2;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape())), BoardUtilities.eBoardSize.threeXtwo, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape())), BoardUtilities.eBoardSize.threeXtwo, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(2));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(3));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(4));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(5));

                break;
            }
            /* Level 5 - match the shape, 9 sprites, 2 to find */
            case 5: {
                // Nine cells with two objects to find, as on level 4, and no explanation clip.
                remainingObjects = 2;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape())), BoardUtilities.eBoardSize.threeXthree, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape())), BoardUtilities.eBoardSize.threeXthree, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(2));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(3));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(4));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(5));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(6));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(7));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShape(getCurrentShape(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(8));

                break;
            }
            /* Level 6 - match shape and color, 2 sprites */
            case 6: {
                // Color joins the test from this level, so explanation 3 plays and the socket is
                // flashed in the target color.
                playExplanation(3);
                remainingObjects = 1;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 2, positions));
                positions.add(Utilities.getRandomInt(1, 2, positions));

                // Picks now use getGameObjectsByShapeAndColor with both targets; the first pick
                // fills positions.get(0).
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor())), BoardUtilities.eBoardSize.twoXone, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.twoXone, positions.get(1));
                break;
            }
            /* Level 7 - match shape and color, 3 sprites */
            case 7: {
                remainingObjects = 1;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 3, positions));
                positions.add(Utilities.getRandomInt(1, 3, positions));
                positions.add(Utilities.getRandomInt(1, 3, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor())), BoardUtilities.eBoardSize.threeXone, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXone, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXone, positions.get(2));
                break;
            }
            /* Level 8 - match shape and color, 4 sprites */
            case 8: {
                remainingObjects = 1;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 4, positions));
                positions.add(Utilities.getRandomInt(1, 4, positions));
                positions.add(Utilities.getRandomInt(1, 4, positions));
                positions.add(Utilities.getRandomInt(1, 4, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor())), BoardUtilities.eBoardSize.twoXtwo, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.twoXtwo, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.twoXtwo, positions.get(2));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.twoXtwo, positions.get(3));
                break;
            }
            /* Level 9 - match shape and color, 6 sprites */
            case 9: {
                remainingObjects = 1;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));
                positions.add(Utilities.getRandomInt(1, 6, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor())), BoardUtilities.eBoardSize.threeXtwo, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(2));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(3));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(4));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXtwo, positions.get(5));
                break;
            }
            /* Level 10 and above - match shape and color, 9 sprites */
            default: {
                // Every level above 9 reuses this nine-cell board with one object to find.
                remainingObjects = 1;

                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));
                positions.add(Utilities.getRandomInt(1, 9, positions));

                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor())), BoardUtilities.eBoardSize.threeXthree, positions.get(0));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(1));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(2));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(3));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(4));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(5));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(6));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(7));
                setShape(Utilities.getRandomObject(boardObjects, gameObjects.getGameObjectsByShapeAndColor(getCurrentShape(), getCurrentColor(), true)), BoardUtilities.eBoardSize.threeXthree, positions.get(8));
                break;
            }
        }
    }

    /**
     * Numbers 1 to 3 select the explanation clips; any other number does nothing.
     */
    private void playExplanation(int explanationNumber) {
        switch (explanationNumber) {
            case 1: {
                // Explanation 1 is two clips in sequence, each given a wait and a play time.
                // explanation1 plays at once for 2 s, then explanation1_1 plays after 0.6 s for 3
                // s.
                List<CompositeSound> compositeSounds = new ArrayList<>();
                compositeSounds.add(new CompositeSound(sounds.get(getSoundKey(null, null, eSounds.explanation1)), 0f, 2f));
                compositeSounds.add(new CompositeSound(sounds.get(getSoundKey(null, null, eSounds.explanation1_1)), 0.6f, 3f));
                // The sequence starts 1 s from now, and flashBoardSocket runs alongside it rather
                // than after it.
                playSounds(compositeSounds.iterator(), 1f, true);
                flashBoardSocket(5);
                break;
            }
            case 2: {
                // The four-argument playSound takes duration before wait, so this clip starts
                // after 1 s and the star face stops 3 s later.
                playSound(sounds.get(getSoundKey(null, null, eSounds.explanation2)), 3, 1, true);
                break;
            }
            case 3:
                // The clip starts after 1 s, and the star face stops 2.7 s after that.
                playSound(sounds.get(getSoundKey(null, null, eSounds.explanation3)), 2.7f, 1, true);
                flashBoardSocket(5);
                break;
        }
    }

    /**
     * Flashes the socket `times` times, each flash taking two chained 0.3 s timers, so 5 flashes
     * last 3 s.
     */
    private void flashBoardSocket(final int times) {
        // Color restored after each flash: white when no color is targeted.
        final Color color = getCurrentColor() == null? Color.WHITE : Colors.getColor(getCurrentColor());

        // A count of zero or less ends the recursion without registering a timer.
        if (times > 0) {
            scene.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Shows the white backdrop and turns the outline black for 0.3 s.
                    socketShapeBackground.setVisible(true);
                    socketShape.setColor(Color.BLACK);
                    scene.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            socketShapeBackground.setVisible(false);
                            socketShape.setColor(color);
                            // Recurses with one less only after the outline is restored, so the
                            // flashes of one chain never overlap.
                            flashBoardSocket(times - 1);
                        }
                    }));
                }
            }));
        }
    }

    /**
     * Unregisters a single touch area from the scene when run.
     */
    private class ClearOnlyCurrentTouchArea implements Runnable {
        private ITouchArea touchArea;

        public ClearOnlyCurrentTouchArea(ITouchArea touchArea) {
            this.touchArea = touchArea;
        }

        public void run() {
            scene.unregisterTouchArea(touchArea);
        }
    }

    /**
     * Only forwards to setShapeOnBoard.
     */
    private void setShape(final GameObject gameObject, final BoardUtilities.eBoardSize boardType, final int position) {
        setShapeOnBoard(gameObject, boardType, position);
    }

    /**
     * Sizes, places and wires one sprite in cell `position` of a board of boardType, records it in
     * boardObjects and adds it to touchAreas.
     */
    private void setShapeOnBoard(final GameObject gameObject, final BoardUtilities.eBoardSize boardType, int position) {
        // Calc the best spriteSize size, knowing its own proportion
        Coord spriteBoardSize = BoardUtilities.calcShapeSize(getBoard(), boardType);
        // A local copy: the field keeps the texture's own size for the next sprite and level.
        Coord spriteSize = this.spriteSize;

        // Width over height of the texture, so a 200 x 100 texture gives 2.
        float aspectRatio = (float)spriteSize.getX()/spriteSize.getY();

        // The longer side takes the cell height, and only the cell's Y is used. For a cell 150
        // high, ratio 1 gives 150 x 150, ratio 2 gives 150 x 75, and ratio 0.5 gives 75 x 150.
        if (aspectRatio == 1) {
            spriteSize = new Coord(spriteBoardSize.getY(), spriteBoardSize.getY());
        } else if (aspectRatio > 1) {
            spriteSize = new Coord(spriteBoardSize.getY(), (int)(spriteBoardSize.getY()/aspectRatio));
        } else {
            spriteSize = new Coord((int)(spriteBoardSize.getY()*aspectRatio), spriteBoardSize.getY());
        }

        Coord boardSpriteCenter = BoardUtilities.calcBoardSpriteCenter(getBoard(), boardType, position, spriteSize);

        // Turns the cell center into the top-left corner by subtracting half the sprite size:
        // center (400, 300) with a 150 x 150 sprite gives (325, 225).
        final Coord spriteAbsolutePosition = new Coord(boardSpriteCenter.getX() - spriteSize.getX()/2, boardSpriteCenter.getY() - spriteSize.getY()/2);

        Sprite newSprite = new Sprite(spriteAbsolutePosition.getX(), spriteAbsolutePosition.getY(), gameObject.getTextureRegion(), sm.getEngine().getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only ACTION_DOWN reacts, yet every event is reported as handled by returning
                // true.
                switch (pSceneTouchEvent.getAction()) {
                    case (TouchEvent.ACTION_DOWN):
                        /*
                         * Clear the touch areas.
                         * With two objects left only the touched one is cleared, otherwise all but the cloud
                         * (a wrong object below clears those too).
                         * */
                        if (remainingObjects == 2) {
                            // Deferred to the engine's update thread, where AndEngine runs scene
                            // updates. It removes just this sprite's area, so the other target can
                            // still be tapped.
                            sm.getEngine().runOnUpdateThread(new ClearOnlyCurrentTouchArea(this));
                        } else {
                            clearTouchAreas(new ITouchArea[]{getCloud()});
                        }

                        // Acts on every entry whose position equals this sprite's tag, which
                        // setShapeOnBoard set to its cell number.
                        for (final BoardObject boardObject: boardObjects) {
                            if (boardObject.getPosition() == getTag()) {
                                if (checkResponse(boardObject)) {
                                    // Empties the inherited touchAreas list after a hit.
                                    touchAreas.clear();
                                    // On level 4, the first hit takes the count from 2 to 1, so
                                    // newLevel is false and the sprite only fades. The second hit
                                    // takes it to 0, so its fade ends in setLevel with level 5.
                                    setRemainingObjects(getRemainingObjects() - 1);
                                    // The level check is taken for this hit now, and acted on when
                                    // the 0.5 s fade-out ends, so only the last hit advances.
                                    final boolean newLevel = checkNewLevel();
                                    // Fades the sprite from alpha 1 to 0 over 0.5 s; the level
                                    // change waits for the fade to finish.
                                    registerEntityModifier(new AlphaModifier(0.5f,1,0) {
                                        
                                        protected void onModifierFinished(IEntity pItem) {
                                            if (newLevel) {
                                                setLevel(getCurrentLevel() + 1);
                                            }
                                        }
                                    });
                                    // The good sound plays at once, with a 1 s duration and no
                                    // star face.
                                    playSound(sounds.get(getSoundKey(null,null, eSounds.good)), 1, 0, false);
                                } else {
                                    touchAreas.clear();
                                    // A wrong object ends the board, so no other object counts.
                                    clearTouchAreas(new ITouchArea[]{getCloud()});
                                    // Shakes the sprite 4 px to each side over 0.45 s in all,
                                    // ending where it started.
                                    this.registerEntityModifier(new SequenceEntityModifier(
                                            new MoveModifier(0.1f, this.getX() - 4, this.getX() + 4, this.getY(), this.getY()),
                                            new MoveModifier(0.15f, this.getX() + 4, this.getX() - 4, this.getY(), this.getY()),
                                            new MoveModifier(0.2f, this.getX() - 4, this.getX(), this.getY(), this.getY() )) { 
                                            protected void onModifierFinished(IEntity pItem) { 
                                                // After the shake, a further 1 s passes before the
                                                // level drops by one, which setLevel keeps at 1 or
                                                // above.
                                                scene.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() { 
                                                    @Override 
                                                    public void onTimePassed(TimerHandler pTimerHandler) { 
                                                        setLevel(getCurrentLevel() - 1);
                                                    } 
                                                })); 
                                            }
                                    });

                                    // The bad sound plays at once and animates the star face for 1
                                    // s.
                                    playSound(sounds.get(getSoundKey(null, null, eSounds.bad)), 1f, 0f, true);
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        
        // Uses the local size, not the field, so each sprite fits its own cell.
        newSprite.setSize(spriteSize.getX(), spriteSize.getY());
        // The tag carries the cell number that the touch handler matches against boardObjects.
        newSprite.setTag(position);
        
        // gameObject's shape and color strings must name eShapes and eColors constants exactly, or
        // valueOf throws IllegalArgumentException.
        boardObjects.add(new BoardObject(gameObject.getName(), newSprite, position, Shapes.eShapes.valueOf(gameObject.getShape()), Colors.eColors.valueOf(gameObject.getColor())));
        scene.attachChild(newSprite);
        // Added to the inherited touchAreas list, which create clears and the touch handler
        // empties after a hit.
        touchAreas.add(newSprite);
    }

    /**
     * True once no targets remain. It reads the count as left by the caller, so it must run after
     * setRemainingObjects has decremented it.
     */
    private boolean checkNewLevel() {
        return getRemainingObjects() <= 0;
    }
    
    /**
     * Up to level 5, any object whose shape equals the target counts, so a circle object counts
     * when the target is circle. Higher levels need both shape and color to be equal.
     */
    private boolean checkResponse(BoardObject response) {
        return getCurrentLevel() <= 5 ? response.getShape().equals(getCurrentShape()) : response.getShape().equals(getCurrentShape()) && response.getColor().equals(getCurrentColor());
    }

    /**
     * Detaches and disposes scene children other than the socket outline, background, cloud and
     * the two star parts, so that a new board starts without the old sprites.
     */
    private void clearShapes() {
        for (int i=0; i<scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);

            if (!child.equals(socketShape) &&
                !child.equals(getBackground()) &&
                !child.equals(getCloud()) &&
                !child.equals(getStarBody()) &&
                !child.equals(getStarFace())) {
                child.detachSelf();
                child.dispose();
            }
        }
    }

    /**
     * Only the sound's name is used as the key, and shape and color are ignored, so eSounds.good
     * maps to "good".
     */
    private String getSoundKey(final Shapes.eShapes eShape, final Colors.eColors eColor, final eSounds eSound) {
        return eSound.name();
    }

    /**
     * Stops whatever currentSound holds, then plays newSound after waitBefore seconds, or at once
     * when waitBefore is 0 or less. With affectStar, the star face runs from the start of playback
     * until duration seconds later.
     */
    private void playSound(final Sound newSound, final float duration, final float waitBefore, final boolean affectStar) {
        try {
            // Only one sound plays through this path at a time, because the previous one is cut
            // off.
            if (currentSound != null) currentSound.stop();
            currentSound = newSound;
            if (waitBefore > 0) {
                // The timer reads currentSound when it fires, so if playSound is called again
                // before then, the newer sound is the one played here.
                getScene().registerUpdateHandler(new TimerHandler(waitBefore, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if (affectStar) playStarFace();
                        currentSound.play();
                        getScene().registerUpdateHandler(new TimerHandler(duration, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                if (affectStar) stopStarFace();
                            }
                        }));
                    }
                }));
            } else {
                if (affectStar)  playStarFace();
                currentSound.play();
                getScene().registerUpdateHandler(new TimerHandler(duration, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if (affectStar) stopStarFace();
                    }
                }));
            }
        } catch (final IllegalStateException exception) {
            // Only the immediate stop and play are inside the try; calls made later from timers
            // are not covered by it.
            exception.printStackTrace();
        }
    }

    /**
     * Same flow as the four-argument version, but waitBefore comes before duration, and a callback
     * runs once duration has passed. playSounds chains clips this way, and callbackFunction must
     * not be null.
     */
    private void playSound(final Sound sound, final float waitBefore, final float duration, final Runnable callbackFunction, final boolean playStarFace) {
        if (currentSound != null) currentSound.stop();
        currentSound = sound;
        if (waitBefore > 0) {
            scene.registerUpdateHandler(new TimerHandler(waitBefore, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if (playStarFace) playStarFace();
                    currentSound.play();
                    getScene().registerUpdateHandler(new TimerHandler(duration, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            if (playStarFace) stopStarFace();
                            callbackFunction.run();
                        }
                    }));
                }
            }));
        } else {
            if (playStarFace) playStarFace();
            currentSound.play();
            getScene().registerUpdateHandler(new TimerHandler(duration, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if (playStarFace) stopStarFace();
                    callbackFunction.run();
                }
            }));
        }
    }

    /**
     * Plays the iterator's clips one after another. After waitBefore, it starts the next clip,
     * whose callback re-enters with no wait, until the iterator is empty and the end is logged.
     */
    private void playSounds(final Iterator<CompositeSound> soundsAndDurations, final float waitBefore, final boolean playStar) {
        if (waitBefore > 0) {
            scene.registerUpdateHandler(new TimerHandler(waitBefore, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // For explanation 1: at 1 s explanation1 plays for 2 s; at 3 s its callback
                    // starts explanation1_1 after 0.6 s, at 3.6 s, for 3 s. At 6.6 s the empty
                    // iterator ends the chain.
                    if (soundsAndDurations.hasNext()) {
                        final CompositeSound soundAndDuration = soundsAndDurations.next();
                        GameGameScene.this.playSound(soundAndDuration.getSound(), soundAndDuration.getWaitBefore(), soundAndDuration.getDuration(), new Runnable() {
                            public void run() {
                                playSounds(soundsAndDurations, 0, playStar);
                            }
                        }, playStar);
                    } else {
                        Debug.i("Sound sequence completed");
                    }
                }
            }));
        } else {
            // Reached on every call after the first, since the callbacks pass waitBefore 0; here
            // the star flag given to playSound is true.
            if (soundsAndDurations.hasNext()) {
                final CompositeSound soundAndDuration = soundsAndDurations.next();
                playSound(soundAndDuration.getSound(), soundAndDuration.getWaitBefore(), soundAndDuration.getDuration(), new Runnable() {
                    public void run() {
                        playSounds(soundsAndDurations, 0, playStar);
                    }
                }, true);
            } else {
                Debug.i("Sound sequence completed");
            }
        }
    }

    /**
     * One step of a playSounds sequence: the clip, the seconds to wait before it, and the seconds
     * until the next step. The values are unboxed when passed to playSound, so none may be null.
     */
    private class CompositeSound {
        Sound sound;
        Float waitBefore;
        Float duration;

        private CompositeSound(Sound sound, Float waitBefore, Float duration) {
            this.sound = sound;
            this.waitBefore = waitBefore;
            this.duration = duration;
        }
        
        private Sound getSound() {
            return sound;
        }

        private Float getWaitBefore() {
            return waitBefore;
        }

        private Float getDuration() {
            return duration;
        }
    }
}
