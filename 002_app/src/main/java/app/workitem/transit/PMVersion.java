package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project management version ("PMVersion"), a named value that elements are given as their version.
 */
public class PMVersion extends DescribedElement {

    public PMVersion(ModelContext context) {
        super(context);
    }
}
