/*
 * Stand-in for AndEngine's SoundManager. No sound reaches a speaker, so it holds nothing.
 */
package org.andengine.audio.sound;

public class SoundManager {
}
