/*
 * Stand-in for AndEngine's RatioResolutionPolicy. The activity's view always fits the camera into
 * itself at the camera's own ratio, so the policy holds nothing.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
