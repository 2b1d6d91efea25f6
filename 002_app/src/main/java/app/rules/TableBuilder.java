package app.rules;

import java.util.ArrayList;
import java.util.List;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.RuleModel;

/**
 * Builds the rule definition of a rule table (app.workitem.transit.RuleModel): its conditions,
 * the sub-conditions first, each rule with its values in that order. A rule table without
 * conditions of its own, shown in the shape of another rule table (the context), takes that
 * table's conditions and conclusion title.
 */
public class TableBuilder {

    private DiagramElement2 context;

    /** The shape holding the shape of the rule table built; null where it lies on its diagram. */
    public void setContext(DiagramElement2 context) {
        this.context = context;
    }

    /** The definition of the rule table; null for an element that is none. */
    public RuleDefinition build(ModelElement2 element) {
        if (!(element instanceof RuleModel)) {
            return null;
        }
        ModelElement2 declaring = element;
        if (element.toChildrenArray(RuleModel.CONDITION).length == 0 && context != null
                && context.getModelElement() instanceof RuleModel) {
            declaring = context.getModelElement();
        }
        ModelElement2[] declared = declaring.toChildrenArray(RuleModel.CONDITION);
        List<Integer> order = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < declared.length; i++) {
                if (declared[i].getModelPropertyAsBoolean("subCondition") == (pass == 0)) {
                    order.add(i);
                }
            }
        }
        Condition[] conditions = new Condition[order.size()];
        for (int i = 0; i < conditions.length; i++) {
            ModelElement2 condition = declared[order.get(i)];
            conditions[i] = condition.getModelPropertyAsBoolean("subCondition") ? new SubCondition(condition.getName())
                    : new Condition(condition.getName());
        }
        ModelElement2[] declaredRules = element.toChildrenArray(RuleModel.RULE);
        Rule[] rules = new Rule[declaredRules.length];
        for (int r = 0; r < rules.length; r++) {
            ModelElement2 rule = declaredRules[r];
            String cells = rule.getModelPropertyAsString("cells");
            String[] lines = cells == null ? new String[0] : cells.split("\n", -1);
            RuleCell[] ordered = new RuleCell[order.size()];
            for (int i = 0; i < ordered.length; i++) {
                int line = order.get(i);
                String[] values = line < lines.length ? lines[line].split("\t", -1) : new String[0];
                ordered[i] = new RuleCell(values.length > 0 ? values[0] : "", values.length > 1 ? values[1] : "");
            }
            rules[r] = new Rule(rule.getModelPropertyAsString("pattern"), ordered,
                    rule.getModelPropertyAsString("conclusion"), rule.getModelPropertyAsString("note"));
        }
        return new RuleDefinition(conditions, declaring.getModelPropertyAsString("conclusion"), rules);
    }
}
