package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A viewpoint lookup ("ViewpointLookup"): the element whose children are the project's viewpoints
 * and viewpoint stakeholders.
 */
public class LookupElement extends ModelElement {

    public LookupElement(ModelContext context) {
        super(context);
        setDefaultName("Viewpoint Lookup");
    }
}
