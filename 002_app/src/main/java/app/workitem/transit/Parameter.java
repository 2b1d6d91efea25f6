package app.workitem.transit;

/**
 * A parameter of an operation with its type, given as a template type, a type element or a type
 * name ("type"), and its documentation.
 */
public interface Parameter extends ParameterModel {

    default TemplateType getTemplateType() {
        return (TemplateType) getModelPropertyAsCompositeMetaModelElement("templateType");
    }

    default void setTemplateType(TemplateType type) {
        setModelPropertyAsCompositeMetaModelElement("templateType", type);
    }

    /** The type element; null where the parameter is typed by name only. */
    default ModelElement2 getType() {
        return getModelPropertyAsMetaModelElement("typeElement");
    }

    default void setType(ModelElement2 type) {
        setModelPropertyAsMetaModelElement("typeElement", type);
    }

    /** The name of the parameter's type; null when it has none. */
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
}
