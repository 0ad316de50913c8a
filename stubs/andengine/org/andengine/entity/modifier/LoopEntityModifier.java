/*
 * Stand-in for AndEngine's LoopEntityModifier: repeats its modifier without end.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {

	private final EntityModifier mEntityModifier;

	public LoopEntityModifier(final EntityModifier pEntityModifier) {
		super(Float.POSITIVE_INFINITY);
		this.mEntityModifier = pEntityModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float secondsLeft = pSecondsElapsed;
		while (secondsLeft > 0) {
			secondsLeft -= this.mEntityModifier.onUpdate(secondsLeft, pEntity);
			if (this.mEntityModifier.isFinished()) {
				this.mEntityModifier.reset();
			}
		}
		return pSecondsElapsed;
	}
}
