package app.workitem.transit;

/** What the start page opens with: a message at its top (may be null). */
public class StartInfo {

    private final String message;

    public StartInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
