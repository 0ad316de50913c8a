/*
 * Stand-in for AndEngine's Entity. Nothing is drawn, so colour, alpha, scale and rotation are only
 * kept; an update runs the entity's update handlers, then its modifiers, then its children's
 * updates. The lists may change during an update and from other threads.
 */
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private final List<EntityModifier> mEntityModifiers = new CopyOnWriteArrayList<EntityModifier>();
	private final List<TimerHandler> mUpdateHandlers = new CopyOnWriteArrayList<TimerHandler>();
	private Entity mParent;
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private boolean mVisible = true;
	private float mAlpha = 1;
	private Color mColor = new Color(Color.WHITE);
	private float mScale = 1;
	private float mScaleCenterY;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private int mTag;
	private boolean mDisposed;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void onUpdate(final float pSecondsElapsed) {
		TimerHandler.onUpdate(this.mUpdateHandlers, pSecondsElapsed);
		for (final EntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.onUpdate(pSecondsElapsed, this);
			if (entityModifier.isFinished() && entityModifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(entityModifier);
			}
		}
		for (final Entity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final Color pColor) {
		this.mColor = new Color(pColor);
	}

	@Override
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenterX(final float pRotationCenterX) {
		this.mRotationCenterX = pRotationCenterX;
	}

	public void setRotationCenterY(final float pRotationCenterY) {
		this.mRotationCenterY = pRotationCenterY;
	}

	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	public void attachChild(final Entity pEntity) {
		// This stub re-parents an entity that already has a parent, where AndEngine throws
		// IllegalStateException.
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		// The parent is cleared even when pEntity is not a child of this entity. AndEngine changes
		// an entity's parent only when the entity is actually removed.
		pEntity.mParent = null;
		return this.mChildren.remove(pEntity);
	}

	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			this.detachChild(child);
		}
	}

	@Override
	public boolean detachSelf() {
		final Entity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void registerEntityModifier(final EntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final TimerHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final TimerHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** Only marks the entity: a disposed entity can still be used. */
	@Override
	public void dispose() {
		this.mDisposed = true;
	}
}
