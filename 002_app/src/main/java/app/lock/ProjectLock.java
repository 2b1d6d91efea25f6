package app.lock;

/**
 * The user's hold on a project of the team server, taken in a sign-in session: it goes stale once
 * that session is no longer the one signed in.
 */
public class ProjectLock {

    private final String sessionToken;
    private final java.util.function.Supplier<String> currentToken;

    public ProjectLock(String sessionToken, java.util.function.Supplier<String> currentToken) {
        this.sessionToken = sessionToken;
        this.currentToken = currentToken;
    }

    public boolean isStale() {
        return sessionToken == null || !sessionToken.equals(currentToken.get());
    }
}
