package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A parameter of an operation ("Parameter"), of a type ("type", the type's name). Declared by
 * ParameterDescriptor.
 */
public class ParameterElement extends DescribedElement implements Parameter {

    public ParameterElement(ModelContext context) {
        super(context);
    }
}
