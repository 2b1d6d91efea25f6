package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * One argument of a template type ("TemplateTypeBindDetails") at its position: a template type of
 * its own (List&lt;Map&lt;K, V&gt;&gt;) or, without one, a type name. Declared by
 * TemplateArgumentDescriptor.
 */
public class TemplateArgument extends DescribedElement {

    public TemplateArgument(ModelContext context) {
        super(context);
    }

    public TemplateType getType() {
        return (TemplateType) getModelPropertyAsCompositeMetaModelElement("type");
    }

    public void setType(TemplateType type) {
        setModelPropertyAsCompositeMetaModelElement("type", type);
    }

    public String getTypeName() {
        return getModelPropertyAsString("typeName");
    }

    public void setTypeName(String typeName) {
        setModelPropertyAsString("typeName", typeName);
    }

    /** The argument's position among its type's arguments (0 where it was never set). */
    public int getIndex() {
        String index = getModelPropertyAsString("index");
        return index == null ? 0 : Integer.parseInt(index);
    }

    public void setIndex(int index) {
        setModelPropertyAsString("index", Integer.toString(index));
    }
}
