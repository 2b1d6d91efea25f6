/*
 * List tag whose items are TextContent objects, with the sample description kept as its caption.
 */
package app.dataview;

public class TextTag extends ListTag {
	private String caption;

	public TextTag(String source, String tagText, ElementContext ec,
			String description) {
		super(source, Keywords.TEXT, tagText, ec);
		caption = description;
		// One text until a composer gives the tag its values: a generation writes it empty.
		setCount(1);
	}

	public String getCaption() {
		return caption;
	}

	/**
	 * Prints the keyword, the quoted argument and the inherited hash code, so tags with the same
	 * argument can be told apart.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append(getKeyword());
		builder.append("] ");
		builder.append("\"");
		builder.append(getArgument());
		builder.append("\"");
		builder.append(" | ");
		builder.append(super.hashCode());
		return builder.toString();
	}

	protected TextContent createContent() {
		return new TextContent();
	}

	/**
	 * setCount fills the list through this, so every item is a TextContent, which TextRenderer
	 * casts to.
	 */
	protected ListTagItem createItem() {
		return createContent();
	}
}
