/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which the Maven registry does not serve.
 * Own code with only the members that dalrora/SoapClient calls: the text of a result element.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	/**
	 * Package-private here; ksoap2's public constructor takes namespace, name and value.
	 */
	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
