/*
 * Stand-in for AndEngine's ScaleModifier: moves its entity's scale from one value to another.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {

	private final float mFrom;
	private final float mTo;

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration);
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		pEntity.setScale(interpolate(this.mFrom, this.mTo, pPercentageDone));
	}
}
