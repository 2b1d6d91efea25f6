/*
 * Panel element that starts an output block; it adds nothing beyond its keyword.
 */
package app.dataview;

public class OutputStartElement extends ExpandableItemPanel {
    public OutputStartElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvOutputStart, name, context);
    }
}
