/*
 * Panel element that ends a generic description block; it adds nothing beyond its keyword.
 */
package app.dataview;

public class GenericDescriptionEndElement extends ExpandableItemPanel {

    public GenericDescriptionEndElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvGenericDescriptionEnd, name, context);
    }
}
