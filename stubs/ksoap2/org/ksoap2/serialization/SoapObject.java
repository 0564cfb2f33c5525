/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which the Maven registry does not serve.
 * Own code with only the members that dalrora/SoapClient calls: the called method and its
 * parameters, in the order they were added.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns void here; ksoap2's addProperty returns the SoapObject for chaining.
	 */
	public void addProperty(PropertyInfo property) {
		properties.add(property);
	}
}
