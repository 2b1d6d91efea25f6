package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The entry of a decision table's rule for one of its conditions (ConditionModel.RULE_CONDITION_VALUE). */
public class RuleConditionValue extends DescribedElement {

    public RuleConditionValue(ModelContext context) {
        super(context);
    }
}
