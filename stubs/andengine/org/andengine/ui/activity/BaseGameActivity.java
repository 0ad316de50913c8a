/*
 * Stand-in for AndEngine's BaseGameActivity: no GL surface, so the game is created the first time
 * the activity resumes, and the content view only hands touches to the engine.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseGameActivity extends Activity {

	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}

	private interface GameStep {
		void run() throws IOException;
	}

	protected Engine mEngine;
	private boolean mGameCreated;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.setContentView(new GameView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mGameCreated) {
			this.onResumeGame();
		} else {
			runStep(() -> this.onCreateResources(() ->
				runStep(() -> this.onCreateScene(pScene -> {
					this.mEngine.setScene(pScene);
					runStep(() -> this.onPopulateScene(pScene, () -> {
						this.mGameCreated = true;
						this.onResumeGame();
					}));
				}))));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.mGameCreated) {
			this.onPauseGame();
		}
	}

	public synchronized void onResumeGame() {
		this.mEngine.start();
	}

	public synchronized void onPauseGame() {
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	private static void runStep(final GameStep pStep) {
		try {
			pStep.run();
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Maps a touch from view pixels to the camera, fitted into the view at one scale and centred. */
	private class GameView extends View {
		GameView(final Context pContext) {
			super(pContext);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pMotionEvent) {
			final Camera camera = BaseGameActivity.this.mEngine.getCamera();
			// The fit-and-centre mapping is fixed here, whereas AndEngine sizes its render view by
			// the resolution policy set in EngineOptions and converts touches through the camera.
			final float scale = Math.min(this.getWidth() / camera.getWidth(), this.getHeight() / camera.getHeight());
			final float x = (pMotionEvent.getX() - (this.getWidth() - camera.getWidth() * scale) / 2) / scale;
			final float y = (pMotionEvent.getY() - (this.getHeight() - camera.getHeight() * scale) / 2) / scale;
			BaseGameActivity.this.mEngine.onTouch(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
			return true;
		}
	}
}
