package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * A named attribute of an element whose value is a list of elements ("GenericValue"), kept in the
 * element's "genericValues": the elements ("items"), and the generic values nested in it, so
 * generic values form a tree; it carries stereotypes and tagged values (StereotypedElement).
 */
public class GenericValue extends StereotypedElement {

    public static final String ITEMS = "items";

    public GenericValue(ModelContext context) {
        super(context);
    }

    /** The type of generic values, declaring what they keep. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(GenericValue.class, "GenericValue");
        context.addAttribute(new ReferenceDefinition(ITEMS, 6, "Items", null));
        return addAttributes(context);
    }

    /** The value's elements; null when there are none and create is false. */
    public ElementCollection getItems(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(ITEMS, create);
    }

    public void setItems(ElementCollection items) {
        setModelPropertyAsMetaModelElementCollection(ITEMS, items);
    }
}
