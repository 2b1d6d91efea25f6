package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project management discipline ("PMDiscipline"), a named value that elements are given as their discipline.
 */
public class PMDiscipline extends DescribedElement {

    public PMDiscipline(ModelContext context) {
        super(context);
    }
}
