/*
 * Shows the splash screen. load() uploads the single splash image from gfx/splash/ and asks the
 * scene manager to load the background music. create() then puts that image, centred on the
 * camera, over a black background. load() has to run first because create() uses its texture
 * region.
 */
package com.tormenia.shapesandcolors.scenes;

import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.scenes.base.BaseScene;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

public class SplashScene extends BaseScene {

	private BitmapTextureAtlas splashTA;
	private TextureRegion splashTR;

	public SplashScene(SceneManager _sm) {
		super(_sm, SceneManager.AllScenes.SPLASH);
	}

	@Override
	public void load() {

		// The factory's base path is shared, so it is set here before the region is cut. MenuScene
		// sets its own path the same way.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");

		splashTA = new BitmapTextureAtlas(sm.getActivity().getTextureManager(), 1024, 512);
		splashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTA, sm.getActivity(), "splash_background.png", 0, 0);
		splashTA.load();

		sm.loadBackgroundMusic();
	}

	@Override
	public void create() {
		
		scene.setBackground(new Background(0, 0, 0));

		Sprite icon = new Sprite(0, 0, splashTR, sm.getEngine().getVertexBufferObjectManager());
		icon.setPosition((sm.getCamera().getWidth() - icon.getWidth())/2, (sm.getCamera().getHeight() - icon.getHeight())/2);

		scene.attachChild(icon);
	}
}
