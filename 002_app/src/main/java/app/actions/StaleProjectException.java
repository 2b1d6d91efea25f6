package app.actions;

/**
 * The team server no longer holds the project the local copy was taken from: the connection is
 * refused and the local user-story file is dropped (SyncManager, link state 4).
 */
public class StaleProjectException extends RuntimeException {
    public StaleProjectException(String message) {
        super(message);
    }
}
