package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A pool of a business process ("BPPool"): the element that holds its lanes. */
public class LaneElement extends ConnectableElement {

    public LaneElement(ModelContext context) {
        super(context);
    }
}
