package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An attribute a transformation rule side carries over: the attribute's name (the element's
 * name) and the key that pairs it with the other side's attribute ("value", a $-prefixed token).
 */
public abstract class AttributeMapping extends DescribedElement {

    public static final String VALUE = "value";

    protected AttributeMapping(ModelContext context) {
        super(context);
    }

    public String getKey() {
        return getModelPropertyAsString(VALUE);
    }
}
