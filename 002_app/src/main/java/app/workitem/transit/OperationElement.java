package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An operation of a class ("Operation"): its parameters are its children. Declared by
 * OperationDescriptor.
 */
public class OperationElement extends DescribedElement implements Operation {

    public OperationElement(ModelContext context) {
        super(context);
    }
}
