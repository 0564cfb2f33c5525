/*
 * Opens every activity the manifest declares, each with the same set of extras its callers pass,
 * and records the ones that throw during setup. A user row is stored first so screens that read
 * the user find one. Failures are collected instead of thrown, and comparing the list with an
 * empty one at the end makes a single run name every failing screen.
 */
package dml.pcms.mpc.droid.prz.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.LogBc;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every activity of the manifest opens, with the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

	@Test
	public void everyScreenOpens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new DataBaseHelper(app).getUserInfoDao().create(new UserInfo("en_US",
				Helper.byteToHex(Helper.md5Byte("1234")), "5.1;30000000;1;", 2, "sms", "localhost"));
		List<String> failed = new ArrayList<String>();
		for (ActivityInfo screen : app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			// a request of its own for each screen: screens change the one they get
			CommandRequestInfo request = new CommandRequestInfo();
			request.Command = 101;
			request.Type = 12;
			request.AccountNumber = "1-2-3-4";
			request.TrackingCode = "1";
			Intent intent = new Intent().setClassName(app, screen.name);
			intent.putExtra("REQUEST_INFO", request);
			// The loginfo extra is whatever LogBc returns for logging this screen's own request.
			intent.putExtra("loginfo", new LogBc(app).LogRequest(request));
			intent.putExtra("language", "en_US");
			intent.putExtra("serviceType", (byte) 0);
			intent.putExtra("resultstatus", (byte) 0);
			intent.putExtra("serviceName", new ChooseHistoryFilters$ServiceSpinner("all", "65"));
			intent.putExtra("helpinfo", "billFromCard");
			intent.putExtra("info", "");
			intent.putExtra("merchantid", "");
			try {
				// Throwable is caught so errors as well as exceptions are recorded and the loop
				// goes on to the next screen.
				Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent).setup();
			} catch (Throwable t) {
				failed.add(screen.name + ": " + t);
			}
		}
		assertEquals(new ArrayList<String>(), failed);
	}
}
