/*
 * Stand-in for AndEngine's Debug: logs to android.util.Log.
 */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {

	private static final String TAG = "AndEngine";

	/**
	 * Always logs, unlike AndEngine's level-filtered Debug.
	 */
	public static void i(final String pTag, final String pMessage) {
		Log.i(pTag, pMessage);
	}

	public static void i(final String pMessage) {
		Log.i(TAG, pMessage);
	}

	public static void e(final String pMessage) {
		Log.e(TAG, pMessage);
	}

	public static void w(final String pMessage) {
		Log.w(TAG, pMessage);
	}
}
