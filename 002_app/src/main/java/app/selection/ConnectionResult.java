package app.selection;

/** How connecting to the team server went: successful, or failed with the message to show. */
public class ConnectionResult {

    private final boolean successful;

    private final String message;

    public ConnectionResult(boolean successful, String message) {
        this.successful = successful;
        this.message = message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }
}
