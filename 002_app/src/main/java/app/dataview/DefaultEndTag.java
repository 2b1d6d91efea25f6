/*
 * ExpandableItemPanel element carrying the DvDefaultEnd keyword and the raw tag text.
 */
package app.dataview;

public class DefaultEndTag extends ExpandableItemPanel {
	public DefaultEndTag(String source, String tagText, ElementContext ec) {
		super(source, Keywords.DvDefaultEnd, tagText, ec);
	}
}
