package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;

/**
 * A decision table ("DTBDecisionTable"), the model a decision table diagram
 * (app.diagram.DecisionTableEditor) shows: its conditions ("DTBCondition") and actions
 * ("DTBAction") are its children, in their order, each keeping its entry for every rule (a column
 * of the table) in "values", one entry a line.
 */
public class ConditionModel extends DescribedElement {

    public static final String MODEL_TYPE = "DTBDecisionTable";
    public static final String CONDITION = "DTBCondition";
    public static final String ACTION = "DTBAction";
    public static final String VALUES = "values";
    public static final String RULE = "DTBRule";
    public static final String RULE_CONDITION_VALUE = "DTBRuleConditionValue";
    public static final String RULE_ACTION_VALUE = "DTBRuleActionValue";

    public ConditionModel(ModelContext context) {
        super(context);
    }

    /** The types of decision tables, and of their conditions and actions, which keep their entries. */
    public static ModelContext[] createContexts() {
        ModelContext[] contexts = {
            new ModelContext(ConditionModel.class, MODEL_TYPE),
            new ModelContext(Condition.class, CONDITION),
            new ModelContext(Action.class, ACTION),
            new ModelContext(Rule.class, RULE),
            new ModelContext(RuleConditionValue.class, RULE_CONDITION_VALUE),
            new ModelContext(RuleActionValue.class, RULE_ACTION_VALUE)
        };
        contexts[1].addAttribute(new AttributeDefinition(VALUES, 14, "Values"));
        contexts[2].addAttribute(new AttributeDefinition(VALUES, 14, "Values"));
        return contexts;
    }

    /** The table's actions; null where it has none and create is false. */
    public ActionList getActions(boolean create) {
        ActionList list = new ActionList(this);
        return create || list.size() > 0 ? list : null;
    }

    /** The table's conditions; null where it has none and create is false. */
    public ConditionList getConditions(boolean create) {
        ConditionList list = new ConditionList(this);
        return create || list.size() > 0 ? list : null;
    }

    /** The table's rules (its columns); null where it has none and create is false. */
    public RuleList getRules(boolean create) {
        RuleList list = new RuleList(this);
        return create || list.size() > 0 ? list : null;
    }

    /**
     * The decision table diagram that edits the table first: of the project's decision table
     * diagrams showing it, the first in the project's order; null where none shows it.
     */
    public app.diagram.DecisionTableEditor getPrimaryEditor() {
        ModelRepository repository = getModelRepository();
        app.diagram.DiagramHolder diagrams = repository == null ? null : repository.getDiagramHolder();
        if (diagrams != null) {
            for (app.diagram.Diagram diagram : diagrams.getAllDiagrams()) {
                if (diagram instanceof app.diagram.DecisionTableEditor
                        && ((app.diagram.DecisionTableEditor) diagram).getConditionModel() == this) {
                    return (app.diagram.DecisionTableEditor) diagram;
                }
            }
        }
        return null;
    }

    /** The children of one type of a decision table, in their order. */
    public static class Rows {
        private final java.util.List<ModelElement2> rows = new java.util.ArrayList<>();

        Rows(ConditionModel table, String type) {
            for (java.util.Iterator<?> it = table.childIterator(type); it != null && it.hasNext();) {
                rows.add((ModelElement2) it.next());
            }
        }

        public int size() {
            return rows.size();
        }

        public java.util.Iterator<ModelElement2> elementIterator() {
            return rows.iterator();
        }
    }

    /** A condition or an action of a decision table. */
    public static class DecisionRow extends DescribedElement {

        public DecisionRow(ModelContext context) {
            super(context);
        }

        /** Its entry for each rule, in the rules' order; none where it has none. */
        public String[] getValues() {
            String values = getModelPropertyAsString(VALUES);
            return values == null || values.isEmpty() ? new String[0] : values.split("\n", -1);
        }
    }
}
