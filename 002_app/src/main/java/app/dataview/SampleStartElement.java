/*
 * Panel element that starts a sample block; it adds no state beyond its keyword.
 */
package app.dataview;

public class SampleStartElement extends ExpandableItemPanel {

    public SampleStartElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvSampleStart, name, context);
    }

}
