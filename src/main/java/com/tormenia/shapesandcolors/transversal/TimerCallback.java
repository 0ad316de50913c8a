/*
 * Adapts a Runnable to AndEngine's timer callback: it runs the Runnable each time the timer fires
 * and logs any Exception rather than letting it propagate.
 */
package com.tormenia.shapesandcolors.transversal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.util.debug.Debug;

public class TimerCallback implements ITimerCallback{
		Runnable func;
		public TimerCallback(Runnable pRunnable) {
			this.func = pRunnable;
		}

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			try {
				func.run();
			}
			catch (Exception e) {
				Debug.e(e.getMessage());
				e.printStackTrace();
			}	
		}
	}
