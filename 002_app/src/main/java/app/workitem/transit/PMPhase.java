package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project management phase ("PMPhase"), a named value that elements are given as their phase.
 */
public class PMPhase extends DescribedElement {

    public PMPhase(ModelContext context) {
        super(context);
    }
}
