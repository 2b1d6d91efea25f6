package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project management iteration ("PMIteration"), a named value that elements are given as their iteration.
 */
public class PMIteration extends DescribedElement {

    public PMIteration(ModelContext context) {
        super(context);
    }
}
