/*
 * Panel element that ends a sample block; it adds no own state.
 */
package app.dataview;

public class SampleEndElement extends ExpandableItemPanel {

    public SampleEndElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvSampleEnd, name, context);
    }
}
