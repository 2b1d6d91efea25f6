package app.workitem.transit;

/**
 * A class member typed in the model, an operation (its return type) or a parameter: its type, given
 * as a template type, a type element or a type name ("type"), and its documentation.
 */
public interface TypedMember extends ModelElement2 {

    default TemplateType getTemplateType() {
        return (TemplateType) getModelPropertyAsCompositeMetaModelElement("templateType");
    }

    default void setTemplateType(TemplateType type) {
        setModelPropertyAsCompositeMetaModelElement("templateType", type);
    }

    /** The type element (an operation's return type); null where it is typed by name only or not at all. */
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
}
