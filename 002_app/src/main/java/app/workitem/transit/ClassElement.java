package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A class of the model ("Class"): its attributes and operations are its children. Declared by
 * ClassDescriptor.
 */
public class ClassElement extends DescribedElement {

    public ClassElement(ModelContext context) {
        super(context);
    }
}
