package app.rules;

/** A condition of a rule table: a column pair of its rules' values. */
public class Condition {

    private final String name;

    Condition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
