package app.workitem.transit;

/**
 * An attribute of a class as its accessors are made from it: its type, given as a template type,
 * a type element or a type name (in that order of precedence), and its documentation.
 */
public interface Attribute extends AttributeModel {

    default TemplateType getTemplateType() {
        return (TemplateType) getModelPropertyAsCompositeMetaModelElement("templateType");
    }

    default ModelElement2 getTypeElement() {
        return getModelPropertyAsMetaModelElement("typeElement");
    }

    default String getTypeName() {
        return getModelPropertyAsString("type");
    }

    /** The documentation; empty where none was written. */
    default String getDocumentation() {
        String documentation = getModelPropertyAsString("documentation");
        return documentation == null ? "" : documentation;
    }
}
