/*
 * Stand-in for AndEngine's RotationModifier: moves its entity's rotation from one value to another.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {

	private final float mFrom;
	private final float mTo;

	public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration);
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		pEntity.setRotation(interpolate(this.mFrom, this.mTo, pPercentageDone));
	}
}
