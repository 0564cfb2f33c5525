/*
 * Resolves display text through ResourceBuilder's table for the language, so callers get printable
 * text even for keys the table lacks.
 */
package dml.pcms.mpc.droid.prz.common;

import dml.pcms.mpc.droid.prz.ResourceBuilder;

/**
 * Text of a resource key in the "fa_IR" or "en_US" table.
 */
public class ResourceManager {

	/**
	 * A key missing from the table gives the key itself.
	 */
	public static String getResourceName(String language, String key) {
		String value = ResourceBuilder.getResources(language).Resource().get(key);
		return value == null ? key : value;
	}
}
