package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/** A composite part of a use case's details ("UseCaseComposite"), whose children are walked as parts. */
public class CompositeElement extends DescribedElement {
    public static final String MODEL_TYPE = "UseCaseComposite";

    public CompositeElement(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        return new ModelContext(CompositeElement.class, MODEL_TYPE);
    }
}
