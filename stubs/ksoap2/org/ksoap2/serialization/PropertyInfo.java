/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which the Maven registry does not serve.
 * Own code with only the members that dalrora/SoapClient calls: one named request parameter.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;
	Class<?> type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}
}
