/*
 * ExpandableItemPanel element carrying the DvContentCellStart keyword and the raw tag text.
 */
package app.dataview;

public class ContentCellStartTag extends ExpandableItemPanel {
	public ContentCellStartTag(String source, String tagText, ElementContext ec) {
		super(source, Keywords.DvContentCellStart, tagText, ec);
	}
}
