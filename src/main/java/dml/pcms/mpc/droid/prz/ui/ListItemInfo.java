/*
 * Adds no state or behaviour of its own; the name and value live in NameValueInfo.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.NameValueInfo;

/**
 * One name/value row of a message list (request, reply or log fields).
 */
public class ListItemInfo extends NameValueInfo {

	public ListItemInfo(String name, String value) {
		super(name, value);
	}
}
