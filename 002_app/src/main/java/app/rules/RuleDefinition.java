package app.rules;

/** A rule table as it is shown: its conditions (sub-conditions first), its conclusion's title and its rules. */
public class RuleDefinition {

    private final Condition[] conditions;
    private final String conclusion;
    private final Rule[] rules;

    RuleDefinition(Condition[] conditions, String conclusion, Rule[] rules) {
        this.conditions = conditions;
        this.conclusion = conclusion;
        this.rules = rules;
    }

    public Condition[] getConditions() {
        return conditions;
    }

    public String getConclusion() {
        return conclusion;
    }

    public Rule[] getRules() {
        return rules;
    }
}
