package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A value of a form artifact. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAWorkItemFormArtifactValueModel extends DescribedElement {

    public EAWorkItemFormArtifactValueModel(ModelContext context) {
        super(context);
    }

    /** The value's artifacts ("artifacts"); null when there are none and create is false. */
    public ElementCollection getChildCollection(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("artifacts", create);
    }
}
