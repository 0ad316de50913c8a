/*
 * Stand-in for AndEngine's entity modifiers: each update moves a modifier on by the elapsed seconds
 * and sets its entity's value by linear interpolation; at its duration it calls
 * onModifierFinished once and leaves the entity.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {

	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	protected EntityModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	/** Moves on by up to pSecondsElapsed and returns the seconds used. */
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		final float secondsLeft = this.mDuration - this.mSecondsElapsed;
		final float secondsUsed = Math.min(pSecondsElapsed, secondsLeft);
		this.mSecondsElapsed += secondsUsed;
		this.onSetValue(pEntity, secondsUsed == secondsLeft ? 1 : this.mSecondsElapsed / this.mDuration);
		if (secondsUsed == secondsLeft) {
			this.finish(pEntity);
		}
		return secondsUsed;
	}

	/** Sets the entity's value for the given part (0 to 1) of the duration. */
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}

	protected final void finish(final IEntity pEntity) {
		this.mFinished = true;
		this.onModifierFinished(pEntity);
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}

	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	protected static float interpolate(final float pFrom, final float pTo, final float pPercentageDone) {
		return pFrom + (pTo - pFrom) * pPercentageDone;
	}
}
