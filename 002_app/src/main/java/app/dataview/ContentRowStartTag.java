/*
 * ExpandableItemPanel element carrying the DvContentRowStart keyword and the raw tag text.
 */
package app.dataview;

public class ContentRowStartTag extends ExpandableItemPanel {
	public ContentRowStartTag(String source, String tagText, ElementContext ec) {
		super(source, Keywords.DvContentRowStart, tagText, ec);
	}
}
