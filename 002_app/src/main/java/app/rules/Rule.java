package app.rules;

/** A rule of a rule table: its pattern, its values for each condition, its conclusion and a note. */
public class Rule {

    private final String pattern;
    private final RuleCell[] cells;
    private final String conclusion;
    private final String note;

    Rule(String pattern, RuleCell[] cells, String conclusion, String note) {
        this.pattern = pattern;
        this.cells = cells;
        this.conclusion = conclusion;
        this.note = note;
    }

    public String getPattern() {
        return pattern;
    }

    /** One cell per condition of the table, in the table's condition order. */
    public RuleCell[] getCells() {
        return cells;
    }

    public String getConclusion() {
        return conclusion;
    }

    public String getNote() {
        return note;
    }
}
