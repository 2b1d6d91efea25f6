/*
 * ExpandableItemPanel element carrying the DvContentCellEnd keyword and the raw tag text.
 */
package app.dataview;

public class ContentCellEndTag extends ExpandableItemPanel {
	public ContentCellEndTag(String source, String tagText, ElementContext ec) {
		super(source, Keywords.DvContentCellEnd, tagText, ec);
	}
}
