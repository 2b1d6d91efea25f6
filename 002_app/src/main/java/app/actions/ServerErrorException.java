package app.actions;

/**
 * The team server answered a connection with an error of its own (the project stays offline,
 * SyncManager's link state 6).
 */
public class ServerErrorException extends RuntimeException {
    public ServerErrorException(String message) {
        super(message);
    }
}
