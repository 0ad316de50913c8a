/*
 * Stand-in for AndEngine's TextureManager. Nothing is drawn, so it holds nothing.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
