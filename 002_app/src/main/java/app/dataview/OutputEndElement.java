/*
 * Panel element that ends an output block; it adds no own state.
 */
package app.dataview;

public class OutputEndElement extends ExpandableItemPanel {
    public OutputEndElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvOutputEnd, name, context);
    }
}
