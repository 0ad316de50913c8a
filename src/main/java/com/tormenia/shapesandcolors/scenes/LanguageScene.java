/*
 * Language picker that shows three two-tile buttons (tile 0 normal, tile 1 highlighted). One
 * second after create(), a chain of one-shot timers highlights Spanish, then Catalan, then
 * English, and back, five seconds apart, playing each language's spoken prompt; the shared
 * languageSelected flag ends the chain. Pressing a button records the language on the
 * SceneManager, grows the chosen button while all three fade out, fades in spinning gears, and
 * then, on a new thread, has the three game scenes reload their sounds before switching to the
 * menu scene. load() must run before create().
 */
package com.tormenia.shapesandcolors.scenes;

import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.scenes.base.BaseScene;
import com.tormenia.shapesandcolors.scenes.games.ColorGameScene;
import com.tormenia.shapesandcolors.scenes.games.GameGameScene;
import com.tormenia.shapesandcolors.scenes.games.ShapeGameScene;
import com.tormenia.shapesandcolors.transversal.TimerCallback;

import java.io.IOException;
import java.util.Arrays;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public class LanguageScene extends BaseScene {

	private BitmapTextureAtlas backgroundTA;
	private TextureRegion backgroundTR;
	private BitmapTextureAtlas spanishTA;
	private TiledTextureRegion spanishTTR;
	private BitmapTextureAtlas catalanTA;
	private TiledTextureRegion catalanTTR;
	private BitmapTextureAtlas englishTA;
	private TiledTextureRegion englishTTR;
	private AnimatedSprite spanish;
	private AnimatedSprite catalan;
	private AnimatedSprite english;
	private Sound spanishPlaySound;
	private Sound catalanPlaySound;
	private Sound englishPlaySound;
	private Sound magicSound;
	/**
	 * Cleared in create() and set by any button press; every highlight runnable checks it before
	 * doing anything or scheduling the next one.
	 */
	private boolean languageSelected = false;
	private BitmapTextureAtlas gearsTA;
	private AnimatedSprite gears;
	private TiledTextureRegion gearsTTR;

	public LanguageScene(SceneManager sm) {
		super(sm, SceneManager.AllScenes.LANGUAGE);
	}

	@Override
	public void load() {
		// The factory's base path is static and shared with GameScene, so it is set again before
		// these lookups.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/languages/");
		backgroundTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 512);
		backgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTA, this.sm.getActivity(), "languages_background.png", 0, 0);
		backgroundTA.load();
		spanishTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 512);
		// Two columns x one row = 2 tiles, the normal and highlighted states used with
		// stopAnimation(0) and stopAnimation(1).
		spanishTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(spanishTA, this.sm.getActivity(), "languages_spanish.png", 0, 0, 2, 1);
		spanishTA.load();
		catalanTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 512);
		catalanTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(catalanTA, this.sm.getActivity(), "languages_catalan.png", 0, 0, 2, 1);
		catalanTA.load();
		englishTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 512);
		englishTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(englishTA, this.sm.getActivity(), "languages_english.png", 0, 0, 2, 1);
		englishTA.load();
		gearsTA = new BitmapTextureAtlas(this.sm.getActivity().getTextureManager(), 1024, 512);
		// 4 x 2 = 8 tiles; showGears animates only tiles 0 to 5.
		gearsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gearsTA, this.sm.getActivity(), "gears.png", 0, 0, 4, 2);
		gearsTA.load();
		loadSounds();
	}

	@Override
	public void create() {
		// Reset so that entering the scene again restarts the highlight cycle.
		languageSelected = false;
		this.scene.setBackground(new Background(0, 0, 0));
		Sprite background = new Sprite(0, 0, backgroundTR, this.sm.getEngine().getVertexBufferObjectManager());
		background.setPosition((this.sm.getCamera().getWidth() - background.getWidth()) / 2, (this.sm.getCamera().getHeight() - background.getHeight()) / 2);
		spanish = new AnimatedSprite(10, 105, spanishTTR, this.sm.getEngine().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Touch handling is torn down before anything else, so no second button can be
					// chosen; setting languageSelected then stops any pending highlight from
					// firing.
					clearTouchAreas(null);
					touchAreas.clear();
					languageSelected = true;
					// stopAnimation(n) pins tile n: the pressed button shows its highlighted tile
					// and the other two show their normal tile.
					spanish.stopAnimation(1);
					catalan.stopAnimation(0);
					english.stopAnimation(0);
					sm.setCurrentLanguage(SceneManager.AllLanguages.ESP);
					selectLanguage(spanish);
					break;
				}
				return true;
			}
		};
		catalan = new AnimatedSprite(265, 105, catalanTTR, this.sm.getEngine().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					clearTouchAreas(null);
					touchAreas.clear();
					languageSelected = true;
					spanish.stopAnimation(0);
					catalan.stopAnimation(1);
					english.stopAnimation(0);
					sm.setCurrentLanguage(SceneManager.AllLanguages.CAT);
					selectLanguage(catalan);
					break;
				}
				return true;
			}
		};
		english = new AnimatedSprite(520, 105, englishTTR, this.sm.getEngine().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					clearTouchAreas(null);
					touchAreas.clear();
					languageSelected = true;
					spanish.stopAnimation(0);
					catalan.stopAnimation(0);
					english.stopAnimation(1);
					sm.setCurrentLanguage(SceneManager.AllLanguages.ENG);
					selectLanguage(english);
					break;
				}
				return true;
			}
		};

		this.scene.attachChild(background);
		this.scene.attachChild(spanish);
		this.scene.attachChild(catalan);
		this.scene.attachChild(english);

		this.touchAreas.addAll(Arrays.asList(new AnimatedSprite[]{ spanish, catalan, english }));

		// The first highlight fires after 1 second; each runnable then schedules the next.
		this.scene.registerUpdateHandler(new TimerHandler(1, new TimerCallback(highLightSpanishLanguage())));
	}

		/**
		 * Timeline: the chosen button scales from 1 to 2 over 1.5 s, the other two fade out in 0.4
		 * s, and the chosen one fades out in 0.45 s. Gears therefore appear at about 0.45 s, and
		 * the menu switch starts at 1.5 s.
		 */
		private void selectLanguage (final Sprite touchArea){
			// All three prompts are stopped because a highlight timer may still have one playing.
			spanishPlaySound.stop();
			catalanPlaySound.stop();
			englishPlaySound.stop();
			touchArea.registerEntityModifier(new ScaleModifier(1.5f, 1, 2) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);

					// launchMenuScene, including the three loadSounds() calls, runs on this new
					// thread instead of inside the modifier callback.
					new Thread(new Runnable() {
						@Override
						public void run() {
							launchMenuScene(touchArea);
						}
					}).start();
				}
			});
			magicSound.play();
			if(!spanish.equals(touchArea)){
				spanish.registerEntityModifier(new AlphaModifier(0.4f, 1, 0));
			}
			if(!catalan.equals(touchArea)) {
				catalan.registerEntityModifier(new AlphaModifier(0.4f, 1, 0));
			}
			if(!english.equals(touchArea)){
				english.registerEntityModifier(new AlphaModifier(0.4f, 1, 0));
			}
			touchArea.registerEntityModifier(new AlphaModifier(0.45f, 1, 0){
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					// runSafely hands showGears to the engine, so the gears sprite is attached
					// outside the modifier callback that is currently running.
					sm.getEngine().runSafely(new Runnable() {
						@Override
						public void run() {
							showGears();
						}
					});
				}
			});
		}

	/**
	 * Relies on the menu scene being a MenuScene whose three game-scene fields hold these concrete
	 * types; otherwise the casts throw ClassCastException.
	 */
	private void launchMenuScene(final ITouchArea touchArea) {
		((ShapeGameScene) ((MenuScene) sm.getActivity().getMenuScene()).shapeGameScene).loadSounds();
		((ColorGameScene) ((MenuScene) sm.getActivity().getMenuScene()).colorGameScene).loadSounds();
		((GameGameScene) ((MenuScene) sm.getActivity().getMenuScene()).gameGameScene).loadSounds();
		sm.setCurrentScene(this, sm.getActivity().getMenuScene(), touchArea);
	}

	private void showGears(){
		// A new sprite is made on each call; it is attached once per selection and gets no touch
		// area.
		gears = new AnimatedSprite(300,140,gearsTTR,sm.getEngine().getVertexBufferObjectManager());
		// Loops tiles 0 to 5 at 30 ms each, 180 ms per turn.
		gears.animate(new long[]{30,30,30,30,30,30},0,5,true);
		gears.setVisible(true);
		// Starts fully transparent and fades to 0.8 alpha over 0.5 s, so the gears never become
		// fully opaque.
		gears.setAlpha(0.0f);
		gears.registerEntityModifier(new AlphaModifier(0.5f, 0.0f, 0.8f));
		this.scene.attachChild(gears);
	}

	/**
	 * Each TimerHandler here fires once, so the cycle survives only by each runnable registering
	 * the next. When languageSelected is true, nothing is registered and the chain ends.
	 */
	private Runnable highLightSpanishLanguage() {
		return new Runnable() {
			@Override
			public void run() {
				if(!languageSelected) {
					spanish.stopAnimation(1);
					catalan.stopAnimation(0);
					english.stopAnimation(0);
					spanishPlaySound.play();
					scene.registerUpdateHandler(new TimerHandler(5, new TimerCallback(highLightCatalanLanguage())));
				}
			}
		};
	}

	private Runnable highLightCatalanLanguage() {
		return new Runnable() {
			@Override
			public void run() {
				if(!languageSelected) {
					spanish.stopAnimation(0);
					catalan.stopAnimation(1);
					english.stopAnimation(0);
					catalanPlaySound.play();
					scene.registerUpdateHandler(new TimerHandler(5, new TimerCallback(highLightEnglishLanguage())));
				}
			}
		};
	}

	private Runnable highLightEnglishLanguage() {
		return new Runnable() {
			@Override
			public void run() {
				if(!languageSelected) {
					spanish.stopAnimation(0);
					catalan.stopAnimation(0);
					english.stopAnimation(1);
					if(!languageSelected) {
						englishPlaySound.play();
						scene.registerUpdateHandler(new TimerHandler(5, new TimerCallback(highLightSpanishLanguage())));
					}
				}
			}
		};
	}

	/**
	 * The path is switched to the common folder before magic.ogg. If any load throws, the error is
	 * logged and the sounds after the failing one stay unassigned.
	 */
	private void loadSounds() {
		SoundFactory.setAssetBasePath("sfx/language/");
		try {
			spanishPlaySound = SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), "ESP_play.ogg");
			catalanPlaySound = SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), "CAT_play.ogg");
			englishPlaySound = SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), "ENG_play.ogg");
			SoundFactory.setAssetBasePath("sfx/common/");
			magicSound = SoundFactory.createSoundFromAsset(sm.getEngine().getSoundManager(), sm.getActivity(), "magic.ogg");
		} catch (final IllegalStateException e) {
			Debug.e(e.getLocalizedMessage());
			e.printStackTrace();
		} catch (final IOException e) {
			Debug.e(e.getLocalizedMessage());
			e.printStackTrace();
		}
	}


}
