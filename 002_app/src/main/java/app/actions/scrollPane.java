package app.actions;

/** The server reports the project's edition outdated for it (support code 7). */
public class scrollPane extends ServerStateException {
    public scrollPane() {
        super("The project must be upgraded before the server can serve it.");
    }
}
