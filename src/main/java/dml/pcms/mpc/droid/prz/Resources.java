package dml.pcms.mpc.droid.prz;

import java.util.Hashtable;

/**
 * This class defines a resource class.
 * 
 * 
 */
public abstract class Resources {
	/**
	 * @return the resource value table.
	 */
	public abstract Hashtable<String, String> Resource();
}
