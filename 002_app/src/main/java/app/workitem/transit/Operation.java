package app.workitem.transit;

/**
 * An operation of a class with its return type, given as a template type, a type element or a
 * type name, and its documentation; its parameters are its children.
 */
public interface Operation extends OperationModel {

    default TemplateType getTemplateType() {
        return (TemplateType) getModelPropertyAsCompositeMetaModelElement("templateType");
    }

    default void setTemplateType(TemplateType type) {
        setModelPropertyAsCompositeMetaModelElement("templateType", type);
    }

    /** The return type element; null where there is none. */
    default ModelElement2 getType() {
        return getModelPropertyAsMetaModelElement("typeElement");
    }

    default void setType(ModelElement2 type) {
        setModelPropertyAsMetaModelElement("typeElement", type);
    }

    default String getTypeName() {
        return getModelPropertyAsString("type");
    }

    default void setTypeName(String typeName) {
        setModelPropertyAsString("type", typeName);
    }

    /** The documentation; empty where none was written. */
    default String getDocumentation() {
        String documentation = getModelPropertyAsString("documentation");
        return documentation == null ? "" : documentation;
    }

    default void setDocumentation(String documentation) {
        setModelPropertyAsString("documentation", documentation);
    }

    int childrenCount(String modelType);

    ModelElement2 getChildAt(String modelType, int index);
}
