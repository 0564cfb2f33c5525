/*
 * Countdown whose ticks do nothing; once the whole time has passed, onFinish calls
 * ENBaseListViewActivity.promptExit for the held activity.
 */
package unnamed;

import android.os.CountDownTimer;

import dml.pcms.mpc.droid.prz.base.ENBaseListViewActivity;

/**
 * Session timer of ENBaseListViewActivity: when it runs out the user is asked to log out.
 */
public class SessionCountDownTimer extends CountDownTimer {
	private ENBaseListViewActivity activity;

	public SessionCountDownTimer(ENBaseListViewActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	/**
	 * Because this body is empty, countDownInterval only sets how often Android makes an empty
	 * call.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		ENBaseListViewActivity.promptExit(activity);
	}
}
