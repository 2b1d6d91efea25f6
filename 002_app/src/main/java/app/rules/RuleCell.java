package app.rules;

/** A rule's two values for one condition; an unset value reads as empty. */
public class RuleCell {

    private final String value1;
    private final String value2;

    RuleCell(String value1, String value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }
}
