package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A condition of a decision table (ConditionModel.CONDITION): a row of its upper part. */
public class Condition extends ConditionModel.DecisionRow {

    public Condition(ModelContext context) {
        super(context);
    }
}
