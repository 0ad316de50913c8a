/*
 * Stand-in for AndEngine's MusicManager. No sound reaches a speaker, so it holds nothing.
 */
package org.andengine.audio.music;

public class MusicManager {
}
