package app.repository;

/** The repository's answer to a request for a file: granted or refused. */
public class AccessResult {

    private final boolean granted;

    public AccessResult(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
