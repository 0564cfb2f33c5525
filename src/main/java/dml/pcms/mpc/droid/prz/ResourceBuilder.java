package dml.pcms.mpc.droid.prz;

/**
 * Builder class to build resources.
 * 
 * 
 */
public class ResourceBuilder {
	/**
	 * Gets hash table of resources load from resources.
	 * 
	 * @param resourceName
	 *            resource name.
	 * @return Resource table.
	 */
	public static final Resources getResources(final String resourceName) {
		Resources result = null;
		// Only "fa_IR" and "en_US" are recognised. Any other name returns null, and a null name
		// throws.
		if (resourceName.equals("fa_IR")) {
			result = new Resources_fa_IR();
		} else if (resourceName.equals("en_US")) {
			result = new Resources_en_US();
		}
		return result;
	}
}
