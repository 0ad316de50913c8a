/*
 * Stand-in for AndEngine's AlphaModifier: moves its entity's alpha from one value to another.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {

	private final float mFrom;
	private final float mTo;

	public AlphaModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration);
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		pEntity.setAlpha(interpolate(this.mFrom, this.mTo, pPercentageDone));
	}
}
