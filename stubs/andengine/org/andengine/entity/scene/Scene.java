/*
 * Stand-in for AndEngine's Scene: the root entity that the engine updates, with a background that
 * is not drawn and the touch areas that it offers a touch to, the last registered first.
 */
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private Background mBackground;

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public boolean unregisterTouchAreas(final ITouchArea.ITouchAreaMatcher pTouchAreaMatcher) {
		return this.mTouchAreas.removeIf(pTouchAreaMatcher::matches);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public List<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	/** Offers the touch to the touch areas that contain it, until one takes it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Object[] touchAreas = this.mTouchAreas.toArray();
		for (int i = touchAreas.length - 1; i >= 0; i--) {
			final ITouchArea touchArea = (ITouchArea) touchAreas[i];
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				final Entity entity = (Entity) touchArea;
				// The local point is just the offset from the entity's position here. AndEngine
				// also undoes rotation and scale.
				if (touchArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - entity.getX(), pSceneTouchEvent.getY() - entity.getY())) {
					return true;
				}
			}
		}
		return false;
	}
}
