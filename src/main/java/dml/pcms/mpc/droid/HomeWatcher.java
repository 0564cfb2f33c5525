package dml.pcms.mpc.droid;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.HomeKeyReceiver;

/**
 * Home button watcher to detect the event when user presses Home key.
 */
public class HomeWatcher {
    private Context context;
    private IntentFilter intentFilter;
    private HomeKeyReceiver homeKeyReceiver;

    private HomeWatcher$OnHomePressedListener onHomePressedListener;

    /**
     * Constructor of HomeWatcher.
     *
     */
    public HomeWatcher(Context context) {
        this.context = context;
        // Home presses are seen through the close-system-dialogs broadcast, so the receiver is
        // registered with this filter.
        intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Set the OnHomePressedListener implementation callback.
     *
     */
    public void setOnHomePressedListener(HomeWatcher$OnHomePressedListener listener) {
        this.onHomePressedListener = listener;
        // A new receiver is made on each call. startWatch and stopWatch do nothing until a
        // listener has been set.
        homeKeyReceiver = new HomeKeyReceiver(this);
    }

    /**
     * Starts the home key watch.
     *
     */
    public void startWatch() {
        if (homeKeyReceiver != null) {
            context.registerReceiver(homeKeyReceiver, intentFilter);
        }
    }

    /**
     * Stops the home key watch.
     *
     */
    public void stopWatch() {
        // Call only after startWatch. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (homeKeyReceiver != null) {
            context.unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Static accessor to the listener. It returns null until setOnHomePressedListener has been
     * called.
     */
    public static HomeWatcher$OnHomePressedListener getOnHomePressedListener(HomeWatcher watcher) {
        return watcher.onHomePressedListener;
    }
}
