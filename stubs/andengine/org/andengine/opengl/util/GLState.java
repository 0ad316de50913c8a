/*
 * Stand-in for AndEngine's GLState. Nothing is drawn, so setting GL state does nothing.
 */
package org.andengine.opengl.util;

public class GLState {

	public void lineWidth(final float pLineWidth) {
	}
}
