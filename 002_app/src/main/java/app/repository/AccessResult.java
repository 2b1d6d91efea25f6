package app.repository;

/** The repository's answer to a request for a file: granted, or refused with the reason. */
public class AccessResult {

    private final boolean granted;

    private final String reason;

    public AccessResult(boolean granted, String reason) {
        this.granted = granted;
        this.reason = reason;
    }

    public boolean isGranted() {
        return granted;
    }

    public String getReason() {
        return reason;
    }
}
