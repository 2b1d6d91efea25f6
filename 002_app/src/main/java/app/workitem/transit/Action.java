package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** An action of a decision table (ConditionModel.ACTION): a row of its lower part. */
public class Action extends ConditionModel.DecisionRow {

    public Action(ModelContext context) {
        super(context);
    }
}
