package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The entry of a decision table's rule for one of its actions (ConditionModel.RULE_ACTION_VALUE). */
public class RuleActionValue extends DescribedElement {

    public RuleActionValue(ModelContext context) {
        super(context);
    }
}
