package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element that names its own type ("typeName") beside its model type; copy filters match their
 * name lists against it. Its other properties are those its descriptor declares, kept by
 * DescribedElement.
 */
public class TypedElement extends DescribedElement {

    public TypedElement(ModelContext context) {
        super(context);
    }

    public String getTypeName() {
        return getModelPropertyAsString("typeName");
    }
}
