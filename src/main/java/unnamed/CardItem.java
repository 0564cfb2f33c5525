/*
 * Mutable row model: the text and image resource are fixed at construction, and only the checked
 * flag changes afterwards.
 */
package unnamed;

/**
 * One card row of ENCardUpdateListActivity$CardAdapter: its text, its logo and whether the user
 * has ticked it.
 */
public class CardItem {
	/**
	 * CardItem has no equals override, so contains and remove on selectedCards match by reference:
	 * two items with the same text are separate entries.
	 */
	private String text;
	private int imageResource;
	private boolean checked;

	public CardItem(String text, int imageResource) {
		this.text = text;
		this.imageResource = imageResource;
	}

	public String getText() {
		return text;
	}

	public int getImageResource() {
		return imageResource;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
