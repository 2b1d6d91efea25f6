package app.rules;

/** A sub-condition of a rule table; the sub-conditions come before its other conditions. */
public class SubCondition extends Condition {

    SubCondition(String name) {
        super(name);
    }
}
