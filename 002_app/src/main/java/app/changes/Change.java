package app.changes;

/** A change the team server reports for the project, passed to the action manager's change listeners. */
public class Change {
}
