package app.bible.model;

/**
 * Wrapper class for unified view of numbered elements.
 */
public class NumberedItem {
	protected int number;
	protected String text;

	public NumberedItem(int number, String text) {
		this.number = number;
		this.text = text;
	}
	public int getNumber() {
		return number;
	}
	public String getText() {
		return text;
	}
}
