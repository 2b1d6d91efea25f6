package app.confirm;

/**
 * Runs once a change to an element that needed confirming has been confirmed.
 */
public interface ElementListener {

    void execute();
}
