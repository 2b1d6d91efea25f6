package app.condition;

/** A state of the workbench that a command asks for before it acts. */
public interface Condition {

    /** Whether the state holds now. */
    boolean isSatisfied();
}
