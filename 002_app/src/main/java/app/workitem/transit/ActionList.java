package app.workitem.transit;

/** The actions of a decision table, in their order (ConditionModel.getActions). */
public class ActionList extends ConditionModel.Rows {

    public ActionList(ConditionModel table) {
        super(table, ConditionModel.ACTION);
    }
}
