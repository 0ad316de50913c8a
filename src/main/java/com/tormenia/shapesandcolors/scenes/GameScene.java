/*
 * Abstract base for the game scenes: load() builds texture atlases for the board background (its
 * asset path comes from the constructor), a cloud, a glowing star body, a talking star face and a
 * congratulations sheet, and create() turns most of them into sprites attached to the scene.
 * create() reads the regions, so load() must run first. create() registers only the cloud as a
 * touch area; pressing it stops currentSound, clears the touch areas and switches to the menu
 * scene. Subclasses reach the textures and sprites through protected accessors, and Board and
 * BoardShapeSocket supply fixed rectangles in scene coordinates with derived size and center.
 */
package com.tormenia.shapesandcolors.scenes;

import android.util.Pair;

import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.scenes.base.BaseScene;
import com.tormenia.shapesandcolors.transversal.Coord;

import java.util.Arrays;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class GameScene extends BaseScene {
	private BitmapTextureAtlas gameBoardTA;
	private TextureRegion gameBoardTR;
	private BitmapTextureAtlas cloudTA;
	private TextureRegion cloudTR;
	private BitmapTextureAtlas starBodyTA;
	private TiledTextureRegion starBodyTTR;
	private BitmapTextureAtlas starFaceTA;
	private TiledTextureRegion starFaceTTR;
	private BitmapTextureAtlas congratsTA;
	private TiledTextureRegion congratsTTR;

	private AnimatedSprite starBody;
	private AnimatedSprite starFace;
	private Sprite background;
	private Sprite cloud;
	private AnimatedSprite congrats;
	/**
	 * Nullable; the cloud's touch handler stops it only when it is set, so subclasses assign
	 * whatever sound is playing.
	 */
	protected Sound currentSound;
	/**
	 * Filled only by the load(...) overload below; the no-argument load() leaves it untouched.
	 */
	protected Map<String, Sound> sounds;
	private String backgroundAssetPath;
	/**
	 * Created in the constructor, so getBoard() is non-null unless a subclass passes null to
	 * setBoard.
	 */
	private Board board;
	private BoardShapeSocket boardShapeSocket;

	public GameScene(SceneManager sm, String backgroundAsset) {
		super(sm, SceneManager.AllScenes.GAME);
		this.backgroundAssetPath = backgroundAsset;
		board = new Board();
		boardShapeSocket = new BoardShapeSocket();
	}

	protected void setCongrats(AnimatedSprite congrats) {
		this.congrats = congrats;
	}

	protected BitmapTextureAtlas getCongratsTA() {
		return congratsTA;
	}

	protected TiledTextureRegion getCongratsTTR() {
		return congratsTTR;
	}

	protected AnimatedSprite getCongrats() {
		return congrats;
	}

	protected TextureRegion getGameBoardTR() {
		return gameBoardTR;
	}

	protected void setGameBoardTR(TextureRegion gameBoardTR) {
		this.gameBoardTR = gameBoardTR;
	}

	protected BitmapTextureAtlas getCloudTA() {
		return cloudTA;
	}

	protected void setCloudTA(BitmapTextureAtlas cloudTA) {
		this.cloudTA = cloudTA;
	}

	protected TextureRegion getCloudTR() {
		return cloudTR;
	}

	protected void setCloudTR(TextureRegion cloudTR) {
		this.cloudTR = cloudTR;
	}

	protected BitmapTextureAtlas getGameBoardTA() {
		return gameBoardTA;
	}

	protected void setGameBoardTA(BitmapTextureAtlas gameBoardTA) {
		this.gameBoardTA = gameBoardTA;
	}

	protected BitmapTextureAtlas getStarBodyTA() {
		return starBodyTA;
	}

	protected void setStarBodyTA(BitmapTextureAtlas starBodyTA) {
		this.starBodyTA = starBodyTA;
	}

	protected TiledTextureRegion getStarBodyTTR() {
		return starBodyTTR;
	}

	protected void setStarBodyTTR(TiledTextureRegion starBodyTTR) {
		this.starBodyTTR = starBodyTTR;
	}

	protected TiledTextureRegion getStarFaceTTR() {
		return starFaceTTR;
	}

	protected AnimatedSprite getStarBody() {
		return starBody;
	}

	protected AnimatedSprite getStarFace() {
		return starFace;
	}

	protected Sprite getBackground() {
		return background;
	}

	protected Sprite getCloud() {
		return cloud;
	}

	public Board getBoard() {
		return board;
	}

	protected BoardShapeSocket getBoardShapeSocket() {
		return boardShapeSocket;
	}

	protected void setBoard(Board board) {
		this.board = board;
	}

	public Sound getCurrentSound() {
		return currentSound;
	}

	/**
	 * Only assigns fields: no atlas is created or loaded here, and a later call to the no-argument
	 * load() overwrites these regions.
	 */
	protected void load(TextureRegion gameBoardTR, TextureRegion cloudTR, TiledTextureRegion starBodyTTR, TiledTextureRegion starFaceTTR,
			TiledTextureRegion congratsTTR, Map<String, Sound> sounds) {
		this.gameBoardTR = gameBoardTR;
		this.cloudTR = cloudTR;
		this.starBodyTTR = starBodyTTR;
		this.starFaceTTR = starFaceTTR;
		this.congratsTTR = congratsTTR;
		this.sounds = sounds;
	}

	protected void playStarFace() {
		// Cycles tiles 0 to 3 at 200 ms each, 800 ms per pass; starFace is null until create()
		// runs.
		this.starFace.animate(new long[]{200, 200, 200, 200}, new int[]{0, 1, 2, 3});
	}

	protected void stopStarFace() {
		// Stops the animation and pins tile 4, which exists because the face sheet is cut into 2 x
		// 3 = 6 tiles.
		this.starFace.stopAnimation(4);
	}

	/**
	 * Each getter falls back to a value computed from the default rectangle whenever its field is
	 * null.
	 */
	protected class BoardShapeSocket {
		private Pair<Coord, Coord> boardCoords;
		private Coord center;
		private Coord size;

		public Pair<Coord,Coord> getCoords(){
			if(boardCoords == null) {
				return new Pair<Coord, Coord>(new Coord(603,169),new Coord(649,217));
			}
			return boardCoords;
		}

		public Coord getSize(){
			if(size == null){
				// With the default corners (603,169) and (649,217) the size is (46, 48).
				return new Coord(this.getCoords().second.getX() - this.getCoords().first.getX(), this.getCoords().second.getY() - this.getCoords().first.getY());
			}
			return this.size;
		}

		public Coord getCenter(){
			if(center == null){
				// For the default rectangle: x = 603 + 46 / 2 = 626 and y = 169 + 48 / 2 = 193.
				return new Coord(this.getCoords().first.getX() + this.getSize().getX() / 2, this.getCoords().first.getY() + this.getSize().getY() / 2);
			}
			return center;
		}

	}

	/**
	 * Public because getBoard() exposes it outside the scene hierarchy.
	 */
	public class Board {
		private Pair<Coord, Coord> boardCoords;
		private Coord boardSize;
		private Coord center;

		public Pair<Coord,Coord> getCoords(){
			if(boardCoords == null) {
				return new Pair<Coord, Coord>(new Coord(75,88),new Coord(486,392));
			}
			return boardCoords;
		}

		public Coord getSize(){
			if(boardSize == null){
				// Default corners (75,88) and (486,392) give a size of (411, 304).
				return new Coord(this.getCoords().second.getX() - this.getCoords().first.getX(), this.getCoords().second.getY() - this.getCoords().first.getY());
			}
			return this.boardSize;
		}

		public Coord getCenter(){
			if(center == null){
				// The default center y is 88 + 304 / 2 = 240; the x result depends on whether
				// Coord keeps the fraction of 411 / 2.
				return new Coord(this.getCoords().first.getX() + this.getSize().getX() / 2, this.getCoords().first.getY() + this.getSize().getY() / 2);
			}
			return center;
		}

	}

	@Override
	public void load() {
		// The factory's base path is static and shared: LanguageScene sets it to another folder,
		// so it must be reset here before every asset lookup.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		// The atlas must be at least as large as the background image drawn at (0,0), or creating
		// the region fails.
		gameBoardTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 512);
		gameBoardTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameBoardTA, this.sm.getActivity(), this.backgroundAssetPath, 0, 0);
		gameBoardTA.load();

		cloudTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 256, 256);
		cloudTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloudTA, this.sm.getActivity(), "game_board_cloud.png", 0, 0);
		cloudTA.load();

		starBodyTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 512);
		// Cut into 4 columns x 2 rows = 8 tiles; create() animates only tiles 0 to 5.
		starBodyTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(starBodyTA, this.sm.getActivity(), "star_glowing.png", 0, 0, 4, 2);
		starBodyTA.load();

		starFaceTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 256, 512);
		starFaceTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(starFaceTA, this.sm.getActivity(), "talking_star.png", 0, 0, 2, 3);
		starFaceTA.load();

		congratsTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 1024);
		// One column x 2 rows = 2 tiles; no sprite is made here, and subclasses build one and pass
		// it to setCongrats.
		congratsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(congratsTA, this.sm.getActivity(), "game_congrats.png", 0, 0, 1, 2);
		congratsTA.load();
	}

	@Override
	public void create() {
		this.background = new Sprite(0, 0, this.gameBoardTR, this.sm.getEngine().getVertexBufferObjectManager());
		// Centers the board on the camera: each margin is (camera extent - sprite extent) / 2, and
		// it goes negative when the image is larger than the camera.
		this.background.setPosition((this.sm.getCamera().getWidth() - this.background.getWidth()) / 2, (this.sm.getCamera().getHeight() - this.background.getHeight()) / 2);
		this.cloud = new Sprite(0, 0, this.cloudTR, this.sm.getEngine().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Removing the cloud first means further presses on it are not delivered while
					// the scene is changing.
					GameScene.this.getScene().unregisterTouchArea(cloud);
					if (currentSound != null) {
						currentSound.stop();
					}
					touchAreas.clear();
					sm.setCurrentScene(GameScene.this, GameScene.this.sm.getActivity().getMenuScene(), cloud);
					break;
				}
				// Returns true for every action, so the touch is consumed even when it is not
				// ACTION_DOWN.
				return true;
			}
		};
		this.cloud.setPosition(659, 2);
		this.starBody = new AnimatedSprite(572, 255, this.starBodyTTR, this.sm.getEngine().getVertexBufferObjectManager());
		// Ping-pongs through tiles 0 to 5 and back to 1, holding tile 5 twice at 150 ms; one cycle
		// lasts 8 x 90 + 2 x 150 + 95 = 1115 ms.
		this.starBody.animate(new long[] { 90, 90, 90, 90, 90, 90 + 60, 90 + 60, 90, 90, 90, 90 + 5 }, new int[] { 0, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1 });
		this.starFace = new AnimatedSprite(639, 324, this.starFaceTTR, this.sm.getEngine().getVertexBufferObjectManager());
		// Pins the idle face tile until a subclass calls playStarFace().
		this.stopStarFace();

		// Attach order is draw order: the background is at the bottom and the face is drawn over
		// the star body.
		this.scene.attachChild(this.background);
		this.scene.attachChild(this.cloud);
		this.scene.attachChild(this.starBody);
		this.scene.attachChild(this.starFace);

		touchAreas.addAll(Arrays.asList(new Sprite[]{ this.cloud }));
	}
}
