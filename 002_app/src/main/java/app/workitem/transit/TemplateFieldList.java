package app.workitem.transit;

import java.util.Arrays;

/**
 * The fields of a form's text item, read as a list; adding a field adds it to the item's property.
 */
public class TemplateFieldList extends ModelElementList2 {

    private final ElementCollection source;

    public TemplateFieldList(ElementCollection source) {
        super(source);
        this.source = source;
    }

    /** The fields; proxies whose element is gone are left out. */
    public TemplateField[] toFieldArray() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, TemplateField[].class);
    }

    public void addField(TemplateField field) {
        source.addMetaModelElement(field);
        addMetaModelElement(field);
    }

    /** The field at the index among the fields. */
    public TemplateField getField(int index) {
        return toFieldArray()[index];
    }
}
