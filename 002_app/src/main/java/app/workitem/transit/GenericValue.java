package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A named attribute of an element whose value is a list of elements ("GenericValue"), kept in the
 * element's "genericValues": the elements ("items").
 */
public class GenericValue extends DescribedElement {

    public static final String ITEMS = "items";

    public GenericValue(ModelContext context) {
        super(context);
    }

    /** The value's elements; null when there are none and create is false. */
    public ElementCollection getItems(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(ITEMS, create);
    }

    public void setItems(ElementCollection items) {
        setModelPropertyAsMetaModelElementCollection(ITEMS, items);
    }
}
