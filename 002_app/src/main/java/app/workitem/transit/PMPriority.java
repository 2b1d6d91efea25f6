package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project management priority ("PMPriority"), a named value that elements are given as their priority.
 */
public class PMPriority extends DescribedElement {

    public PMPriority(ModelContext context) {
        super(context);
    }
}
