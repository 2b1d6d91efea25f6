package app.project;

import app.workitem.transit.ModelElement2;

/**
 * One end of an element's transit relation, seen from the element (RelationUtil.getRelations):
 * the element at the other end, and whether that one was made from it (outgoing) or it from that
 * one.
 */
public class ModelReferenceHolder extends ElementHolder {

    private final boolean outgoing;

    public ModelReferenceHolder(ModelElement2 element, boolean outgoing) {
        super(element);
        this.outgoing = outgoing;
    }

    /** Whether the element held was made from the element asked about. */
    public boolean isOutgoing() {
        return outgoing;
    }
}
