package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project management difficulty ("PMDifficulty"), a named value that elements are given as their difficulty.
 */
public class PMDifficulty extends DescribedElement {

    public PMDifficulty(ModelContext context) {
        super(context);
    }
}
