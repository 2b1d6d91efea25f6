package app.model;

import app.workitem.transit.ModelElement2;

/** What an item or a relationship end refers to: a model element (kept in its "reference" property). */
public class ModelReference {
    public static final String PROPERTY = "reference";

    private final ModelElement2 element;

    public ModelReference(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    /** Sets the owner's reference to the reference's element; null drops it. */
    public static void apply(ModelElement2 owner, ModelReference reference) {
        owner.setModelPropertyAsMetaModelElement(PROPERTY, reference == null ? null : reference.getElement());
    }
}
