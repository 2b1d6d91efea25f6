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
        ElementCollection fields = getModelPropertyAsMetaModelElementCollection("fields", create);
        return fields == null ? null : new TemplateFieldList(fields);
    }
}
