/*
 * Element for the calculation tag. It stores the expression as its argument, which CalRenderer
 * reads back.
 */
package app.dataview;

public class CalTag extends Element {
	public CalTag(String source, String expression, ElementContext ec) {
		super(source, Keywords.DvCal, expression, ec);
	}
}
