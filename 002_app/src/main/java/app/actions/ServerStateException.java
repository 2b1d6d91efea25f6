package app.actions;

/**
 * The team server cannot serve the project in the state it is in (the project stays offline,
 * SyncManager's link state 7).
 */
public class ServerStateException extends RuntimeException {
    public ServerStateException(String message) {
        super(message);
    }
}
