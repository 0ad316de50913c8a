/*
 * Stand-in for AndEngine's TimerHandler: calls its callback once, when that much update time has
 * passed where it is registered.
 */
package org.andengine.engine.handler.timer;

import java.util.List;

public class TimerHandler {

	private final float mTimerSeconds;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mTimerCallbackTriggered;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mTimerCallback = pTimerCallback;
	}

	private void onUpdate(final float pSecondsElapsed) {
		if (!this.mTimerCallbackTriggered) {
			this.mSecondsPassed += pSecondsElapsed;
			if (this.mSecondsPassed >= this.mTimerSeconds) {
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	/** Updates each handler of the list and drops the ones that have fired. */
	public static void onUpdate(final List<TimerHandler> pTimerHandlers, final float pSecondsElapsed) {
		for (final TimerHandler timerHandler : pTimerHandlers) {
			timerHandler.onUpdate(pSecondsElapsed);
			if (timerHandler.mTimerCallbackTriggered) {
				// A fired handler is dropped here, unlike AndEngine, which keeps it registered but
				// idle.
				pTimerHandlers.remove(timerHandler);
			}
		}
	}
}
