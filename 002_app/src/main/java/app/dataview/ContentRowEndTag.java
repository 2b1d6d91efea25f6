/*
 * ExpandableItemPanel element carrying the DvContentRowEnd keyword and the raw tag text.
 */
package app.dataview;

public class ContentRowEndTag extends ExpandableItemPanel {
	public ContentRowEndTag(String source, String tagText, ElementContext ec) {
		super(source, Keywords.DvContentRowEnd, tagText, ec);
	}
}
