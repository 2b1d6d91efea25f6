package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A rule of a decision table (ConditionModel.RULE): a column, its entries kept by its conditions and actions. */
public class Rule extends DescribedElement {

    public Rule(ModelContext context) {
        super(context);
    }
}
