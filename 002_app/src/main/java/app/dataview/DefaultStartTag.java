/*
 * ExpandableItemPanel element carrying the DvDefaultStart keyword and the raw tag text.
 */
package app.dataview;

public class DefaultStartTag extends ExpandableItemPanel {
	public DefaultStartTag(String source, String tagText, ElementContext ec) {
		super(source, Keywords.DvDefaultStart, tagText, ec);
	}
}
