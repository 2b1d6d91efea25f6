package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The attribute values a container has for one paired container ("GenericRefValue"): the paired
 * container ("referencedContainer") and the values, kept as tagged values ("taggedValues"); for a
 * plug-in, the generic model it refers to ("ref"), its stereotypes and generic values.
 */
public class GenericRefValue extends StereotypedElement {

    public static final String REFERENCED_CONTAINER = "referencedContainer";
    /** The generic model the value refers to (as a plug-in sets it). */
    public static final String REF = "ref";

    public GenericRefValue(ModelContext context) {
        super(context);
    }

    public GenericContainer getReferencedContainer() {
        return (GenericContainer) getModelPropertyAsMetaModelElement(REFERENCED_CONTAINER);
    }

    public void setReferencedContainer(GenericContainer container) {
        setModelPropertyAsMetaModelElement(REFERENCED_CONTAINER, container);
    }

    public GenericModel getRef() {
        return (GenericModel) getModelPropertyAsMetaModelElement(REF);
    }

    public void setRef(GenericModel ref) {
        setModelPropertyAsMetaModelElement(REF, ref);
    }
}
