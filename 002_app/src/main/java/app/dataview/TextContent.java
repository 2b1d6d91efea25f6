/*
 * One item of a text list. value is the draft-mode content and text the final output, and toString
 * returns text.
 */
package app.dataview;

public class TextContent extends ListTagItem {
	/**
	 * Package-private, so items are created through TextTag.createContent.
	 */
	TextContent() {
	}

	private String value;
	private String text;

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String toString() {
		return text;
	}
}
