package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A work package of the architecture language ("AlvoTorWorkPackage"): an element whose children
 * are the elements the package delivers.
 */
public class WorkPackage extends AlvoTorElement {

    public WorkPackage(ModelContext context) {
        super(context);
    }
}
