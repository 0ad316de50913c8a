/*
 * Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers in turn, then calls its own
 * onModifierFinished.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {

	private final EntityModifier[] mEntityModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final EntityModifier... pEntityModifiers) {
		// The sequence's own duration is 0 here, while AndEngine gives a sequence the sum of its
		// modifiers' durations.
		super(0);
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float secondsUsed = 0;
		while (!this.isFinished() && secondsUsed < pSecondsElapsed) {
			final EntityModifier current = this.mEntityModifiers[this.mCurrentIndex];
			secondsUsed += current.onUpdate(pSecondsElapsed - secondsUsed, pEntity);
			if (current.isFinished() && ++this.mCurrentIndex == this.mEntityModifiers.length) {
				this.finish(pEntity);
			}
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
		for (final EntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
