package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project management status ("PMStatus"), a named value that elements are given as their status.
 */
public class PMStatus extends DescribedElement {

    public PMStatus(ModelContext context) {
        super(context);
    }
}
