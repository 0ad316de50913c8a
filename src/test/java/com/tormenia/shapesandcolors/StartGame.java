package com.tormenia.shapesandcolors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android starts the manifest's launcher activity, then lets it run for
 * -Dseconds of game time (10 by default). Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws ClassNotFoundException {
		// Finds the activity that the manifest marks as launcher, so no class name is written
		// here.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tormenia.shapesandcolors");
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(activity, launcher).setup();
		// Long.getLong gives 10 when -Dseconds is missing or not a whole number.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 10)));
	}
}
