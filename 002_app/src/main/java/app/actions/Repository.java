package app.actions;

/** The server reports no repository for the project (support code 2). */
public class Repository extends StaleProjectException {
    public Repository() {
        super("The server holds no repository for the project.");
    }
}
