package app.workitem.transit;

/** The rules of a decision table, in their order (ConditionModel.getRules). */
public class RuleList extends ConditionModel.Rows {

    public RuleList(ConditionModel table) {
        super(table, ConditionModel.RULE);
    }
}
