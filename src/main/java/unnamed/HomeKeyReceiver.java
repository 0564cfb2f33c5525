/*
 * Turns the reason extra of a broadcast into calls on the listener that HomeWatcher holds. The
 * listener is looked up on each receive rather than stored here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dml.pcms.mpc.droid.HomeWatcher;
import dml.pcms.mpc.droid.HomeWatcher$OnHomePressedListener;

/**
 * Receiver of HomeWatcher: the close-system-dialogs broadcast carries the reason "homekey" for a
 * Home press and "recentapps" for a long press.
 */
public class HomeKeyReceiver extends BroadcastReceiver {
	private HomeWatcher watcher;

	public HomeKeyReceiver(HomeWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		// Read on every broadcast, so a listener set or cleared after registration is taken into
		// account.
		HomeWatcher$OnHomePressedListener listener = HomeWatcher.getOnHomePressedListener(watcher);
		// A missing reason or a missing listener means the broadcast is ignored; any other reason
		// falls through both checks as well.
		if (reason != null && listener != null) {
			if (reason.equals("homekey")) {
				listener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				listener.onHomeLongPressed();
			}
		}
	}
}
