package app.workitem.flow;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.SimpleRelationshipModel;

/** An element a flow comes from or goes to, with the relationships that carry it. */
public class FlowEntry {

    private final ModelElement2 element;
    private final SimpleRelationshipModel[] relationships;

    FlowEntry(ModelElement2 element, SimpleRelationshipModel[] relationships) {
        this.element = element;
        this.relationships = relationships;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public SimpleRelationshipModel[] getRelationships() {
        return relationships;
    }
}
