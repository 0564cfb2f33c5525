/*
 * Declares screen navigation: a constructor-style setup from a Context, moving to a named action
 * with extras and intent flags, sending a command and then switching screen, and turning an
 * incoming SMS body and its sender number into text.
 */
package dml.pcms.mpc.droid.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;

public interface INavigator {

	public void NavigateConst(Context con);

	public void navigateTo(Activity pre, String action, Bundle params, boolean forceAddPreActivity, int intentFlags, boolean loading);

	public void sendCommandAndSwitch(Activity pre, CommandRequestInfo cmd, Context con);

	public String processMsg(Context cnt, String msgBody, String phoneNumber);
}
