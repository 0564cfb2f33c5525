/*
 * Keeps one app-wide inactivity countdown and, when it expires, opens a dialog screen. getInstance
 * builds the single instance and starts the timer; reset and stop act on that same static timer.
 */
package dml.pcms.mpc.droid;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;

import dml.pcms.mpc.droid.prz.common.DialogActivity;
import dml.pcms.mpc.droid.prz.ui.BankingApp;

import unnamed.InactivityCountDownTimer;

public class TimeoutManager implements Runnable {
    private static CountDownTimer timer;
    private static TimeoutManager instance;
    AlertDialog.Builder dialogBuilder = null;

    private TimeoutManager() {
    }

    public static TimeoutManager getInstance() {

        if (instance == null) {
            instance = new TimeoutManager();
            instance.run();

        }
        return instance;
    }

    public void run() {
        // The null check stops repeat run calls from starting a second timer; 1000*60*4 gives
        // 240000 ms, four minutes, ticking each second.
        if (timer == null)
            timer = new InactivityCountDownTimer(this, 1000 * 60 * 4, 1000).start();
    }

    public static void onTimeout(TimeoutManager manager) {
        manager.showTimeoutDialog();
    }

    private void showTimeoutDialog() {

        Intent dialogIntent = new Intent(BankingApp.getAppContext(), DialogActivity.class);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BankingApp.getAppContext().startActivity(dialogIntent);

    }

    public void reset() {
        timer.cancel();
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }

}
