package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A lane of a business process diagram ("BPLane"). The lane of the process model (ConnectorRef,
 * "EALane") that it stands for names it ("lane").
 */
public class ProcessElement extends ConnectableElement {

    public ProcessElement(ModelContext context) {
        super(context);
    }

    /** The process model's lane that names this lane; null when none does. */
    public ConnectorRef getConnectorRef() {
        for (ReferencedByList referencedBy : toReferencedByArray()) {
            if (ConnectorRef.LANE.equals(referencedBy.getPropertyName()) && referencedBy.getOwner() instanceof ConnectorRef
                    && !referencedBy.getOwner().isDeleted()) {
                return (ConnectorRef) referencedBy.getOwner();
            }
        }
        return null;
    }

    public void setLane(ConnectorRef lane) {
        if (lane != null) {
            lane.setProcessElement(this);
        }
    }

    /** The project of the process model's lane that names this lane, where its process opens; null when none names it. */
    public app.project.Project getLinkedElement() {
        ConnectorRef lane = getConnectorRef();
        return lane == null ? null : lane.tryGetProject();
    }

    /** The process model's element a delete of the lane names: its process model lane. */
    public ModelElement getLinkedModelElement() {
        return getConnectorRef();
    }
}
