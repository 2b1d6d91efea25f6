package app.workitem.transit;

/** The conditions of a decision table, in their order (ConditionModel.getConditions). */
public class ConditionList extends ConditionModel.Rows {

    public ConditionList(ConditionModel table) {
        super(table, ConditionModel.CONDITION);
    }
}
