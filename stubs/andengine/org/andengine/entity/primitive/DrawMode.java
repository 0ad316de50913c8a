/*
 * Stand-in for AndEngine's DrawMode.
 */
package org.andengine.entity.primitive;

public enum DrawMode {
	TRIANGLE_FAN,
	LINE_LOOP
}
