package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The attribute values a container has for one paired container ("GenericRefValue"): the paired
 * container ("referencedContainer") and the values, kept as tagged values ("taggedValues").
 */
public class GenericRefValue extends DescribedElement {

    public static final String REFERENCED_CONTAINER = "referencedContainer";

    public GenericRefValue(ModelContext context) {
        super(context);
    }

    public GenericContainer getReferencedContainer() {
        return (GenericContainer) getModelPropertyAsMetaModelElement(REFERENCED_CONTAINER);
    }

    public void setReferencedContainer(GenericContainer container) {
        setModelPropertyAsMetaModelElement(REFERENCED_CONTAINER, container);
    }
}
