package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A type bound with template arguments ("TemplateTypeBindInfo"), as an attribute, an operation's
 * return or a parameter is typed List&lt;String&gt;: the type element or, without one, the type's
 * name, its documentation and its arguments. Declared by TemplateTypeDescriptor.
 */
public class TemplateType extends DescribedElement {

    public TemplateType(ModelContext context) {
        super(context);
    }

    /** The type element; null where the type is known by its name only. */
    public ModelElement2 getElement() {
        return getModelPropertyAsMetaModelElement("element");
    }

    public void setElement(ModelElement2 element) {
        setModelPropertyAsMetaModelElement("element", element);
    }

    public String getTypeName() {
        return getModelPropertyAsString("typeName");
    }

    public void setTypeName(String typeName) {
        setModelPropertyAsString("typeName", typeName);
    }

    /** The documentation; empty where none was written. */
    public String getDocumentation() {
        String documentation = getModelPropertyAsString("documentation");
        return documentation == null ? "" : documentation;
    }

    public void setDocumentation(String documentation) {
        setModelPropertyAsString("documentation", documentation);
    }

    /** The arguments of the type, in order. */
    public TemplateArguments getArguments() {
        return new TemplateArguments(this);
    }
}
