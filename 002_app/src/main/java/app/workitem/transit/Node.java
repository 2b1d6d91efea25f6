package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A text item of a form ("FIText"): its fields ("fields"). Its other properties are those its
 * descriptor declares, kept by DescribedElement.
 */
public class Node extends DescribedElement {

    public Node(ModelContext context) {
        super(context);
    }

    /** The fields; null when there are none and create is false. */
    public TemplateFieldList getFieldList(boolean create) {
        return (TemplateFieldList) getModelPropertyAsMetaModelElementCollection("fields", create);
    }

    /** The collection properties are kept in their typed lists, so that adding to a list adds to the property. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("fields".equals(name)) {
            return new TemplateFieldList(list);
        }
        return super.r_typedList(name, list);
    }
}
