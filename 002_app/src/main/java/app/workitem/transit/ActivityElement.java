package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A data object of a business process diagram ("BPDataObject"): the deliverable document it
 * stands for ("artifact").
 */
public class ActivityElement extends ConnectableElement {

    public static final String ARTIFACT = "artifact";

    public ActivityElement(ModelContext context) {
        super(context);
    }

    public ModelElement2 getArtifactRef() {
        return getModelPropertyAsMetaModelElement(ARTIFACT);
    }

    public void setArtifact(ModelElement2 artifact) {
        setModelPropertyAsMetaModelElement(ARTIFACT, artifact);
    }

    /** The process model's element a delete of the data object names: its deliverable. */
    public ModelElement getActivityModelElement() {
        return (ModelElement) getArtifactRef();
    }
}
