package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;

/**
 * A rule table ("RuleTable"): the title of its conclusion ("conclusion"), its conditions
 * ("RuleCondition" children, a sub-condition where "subCondition" is set) and its rules ("Rule"
 * children: a pattern, a conclusion and a note, and in "cells" a line per condition, in the
 * conditions' order, holding the rule's two values for it separated by a tab).
 */
public class RuleModel extends DescribedElement {

    public static final String MODEL_TYPE = "RuleTable";
    public static final String CONDITION = "RuleCondition";
    public static final String RULE = "Rule";

    public RuleModel(ModelContext context) {
        super(context);
    }

    /** The types of rule tables, their conditions and their rules. */
    public static ModelContext[] createContexts() {
        ModelContext table = new ModelContext(RuleModel.class, MODEL_TYPE);
        table.addAttribute(new AttributeDefinition("conclusion", 14, "Conclusion"));
        ModelContext condition = new ModelContext(Part.class, CONDITION);
        condition.addAttribute(new AttributeDefinition("subCondition", 1, "Sub-Condition"));
        ModelContext rule = new ModelContext(Part.class, RULE);
        for (String name : new String[] {"pattern", "conclusion", "note", "cells"}) {
            rule.addAttribute(new AttributeDefinition(name, 14, name));
        }
        return new ModelContext[] {table, condition, rule};
    }

    /** A condition or a rule of a rule table. */
    public static class Part extends DescribedElement {

        public Part(ModelContext context) {
            super(context);
        }
    }
}
