/*
 * Wraps an ArrayList of NameValueInfo. put always appends and getNameValue reads by position;
 * there is no lookup by name.
 */
package dml.pcms.mpc.droid.prz.common;

import java.util.ArrayList;

/**
 * Label/value rows in the order they were put; a name may repeat.
 */
public class NameValueList {
	private ArrayList<NameValueInfo> items = new ArrayList<NameValueInfo>();

	public NameValueList() {
	}

	public void put(String name, String value) {
		items.add(new NameValueInfo(name, value));
	}

	public NameValueInfo getNameValue(int index) {
		// An index outside 0..size()-1 throws IndexOutOfBoundsException.
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public void clear() {
		items.clear();
	}
}
