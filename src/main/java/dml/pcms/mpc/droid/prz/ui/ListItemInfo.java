package dml.pcms.mpc.droid.prz.ui;

/**
 * One name/value row of a message list (request, reply or log fields).
 */
public class ListItemInfo {
	private String name;
	private String value;

	public ListItemInfo(String name, String value) {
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
