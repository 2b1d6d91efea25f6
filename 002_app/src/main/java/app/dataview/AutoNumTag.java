/*
 * Element for the auto-number tag, holding its raw text under the DvAutoNum keyword.
 */
package app.dataview;

public class AutoNumTag extends Element {
	public AutoNumTag(String source, String tagText, ElementContext ec) {
		super(source, Keywords.DvAutoNum, tagText, ec);
	}
}
