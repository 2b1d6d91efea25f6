/*
 * Panel element that starts a generic description block; it adds nothing beyond its keyword.
 */
package app.dataview;

public class GenericDescriptionStartElement extends ExpandableItemPanel {

    public GenericDescriptionStartElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvGenericDescriptionStart, name, context);
    }

}
