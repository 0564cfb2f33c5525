/*
 * Ticks do nothing, and the finish calls TimeoutManager.onTimeout with the manager given at
 * construction.
 */
package unnamed;

import android.os.CountDownTimer;

import dml.pcms.mpc.droid.TimeoutManager;

/**
 * Inactivity timer of TimeoutManager: when it runs out the timeout dialog is shown.
 */
public class InactivityCountDownTimer extends CountDownTimer {
	private TimeoutManager manager;

	public InactivityCountDownTimer(TimeoutManager manager, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.manager = manager;
	}

	/**
	 * Ticks are ignored; only the end of the full interval matters.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		TimeoutManager.onTimeout(manager);
	}
}
