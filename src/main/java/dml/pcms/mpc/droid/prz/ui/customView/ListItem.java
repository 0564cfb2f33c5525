/*
 * A mutable holder for one grid or list cell: a display name, a drawable resource id and an
 * optional id string. The constructor never sets the id, so it is null until setId is called.
 */
package dml.pcms.mpc.droid.prz.ui.customView;

public class ListItem {
	private String name;

	private String id;

	private int imageResourceId;

	public ListItem(String name, int imageResourceId) {
		this.name = name;
		this.imageResourceId = imageResourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

}
