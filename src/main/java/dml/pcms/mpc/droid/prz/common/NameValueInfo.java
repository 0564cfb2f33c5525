/*
 * An immutable label and value pair: both are set in the constructor and only read afterwards.
 */
package dml.pcms.mpc.droid.prz.common;

public class NameValueInfo {
	private String name;
	private String value;

	public NameValueInfo(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
