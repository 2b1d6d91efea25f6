package app.revision;

/**
 * The user's sign-in with the team server: the server's address (as "http://host:port") and the
 * session token the server gave out, which the web-diagram requests send. Both are empty until
 * the user signs in; the requests send nothing meanwhile.
 */
public final class TeamSession {

    private volatile String serverUrl;
    private volatile String sessionToken;

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** Signed in: the server's address and the token it gave for this session. */
    public void signIn(String serverUrl, String sessionToken) {
        this.serverUrl = serverUrl;
        this.sessionToken = sessionToken;
    }
}
