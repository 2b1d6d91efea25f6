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

    public ConditionModel(ModelContext context) {
        super(context);
    }

    /** The types of decision tables, and of their conditions and actions, which keep their entries. */
    public static ModelContext[] createContexts() {
        ModelContext[] contexts = {
            new ModelContext(ConditionModel.class, MODEL_TYPE),
            new ModelContext(DecisionRow.class, CONDITION),
            new ModelContext(DecisionRow.class, ACTION)
        };
        contexts[1].addAttribute(new AttributeDefinition(VALUES, 14, "Values"));
        contexts[2].addAttribute(new AttributeDefinition(VALUES, 14, "Values"));
        return contexts;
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
