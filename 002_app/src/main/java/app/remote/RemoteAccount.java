package app.remote;

/** The user's account on the team server signed in to: the session it gave out. */
public class RemoteAccount {

    private final Credentials credentials;

    public RemoteAccount(String token) {
        this.credentials = new Credentials(token);
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /** What the account's requests carry: the session token. */
    public static final class Credentials {
        private final String token;

        Credentials(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
