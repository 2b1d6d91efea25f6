package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element of a model type that has no class of its own ("GenericModel"): it is tagged with the
 * type it stands for ("genericModelType", the property the model's filters name). Its properties
 * are declared by GenericModelDescriptor.
 */
public class GenericModel extends StereotypedElement {

    public static final String REF_VALUES = "refValues";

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

    public String getDescription() {
        return getModelPropertyAsString("description");
    }

    public void setDescription(String description) {
        setModelPropertyAsString("description", description);
    }

    public String getHTMLDescription() {
        return getModelPropertyAsString("htmlDescription");
    }

    public void setHTMLDescription(String html) {
        setModelPropertyAsString("htmlDescription", html);
    }

    /** The reference values of the element ("refValues", GenericRefValue); null when there are none and create is false. */
    public ElementCollection getRefValues(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(REF_VALUES, create);
    }
}
