package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element of a model type that has no class of its own ("GenericModel"): it is tagged with the
 * type it stands for ("genericModelType", the property the model's filters name). Its properties
 * are declared by GenericModelDescriptor.
 */
public class GenericModel extends DescribedElement {

    public GenericModel(ModelContext context) {
        super(context);
    }

    /** The type the element stands for. */
    public String getGenericType() {
        return getModelPropertyAsString("genericModelType");
    }

    public void setGenericType(String genericType) {
        setModelPropertyAsString("genericModelType", genericType);
    }
}
