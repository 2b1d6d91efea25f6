package app.actions;

/** The server reports the project locked (support code 8). */
public class ProjectLockedException extends RuntimeException {
    public ProjectLockedException() {
        super("The project is locked on the server.");
    }
}
