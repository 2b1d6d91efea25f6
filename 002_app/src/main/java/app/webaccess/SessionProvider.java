package app.webaccess;

/**
 * A connection to the team server that hands out web sessions: the session a page of the
 * server's web access (the process map ...) is opened with.
 */
public interface SessionProvider {

    /**
     * A new session of the server for the team-work project; with attach, the session is bound to
     * the project first. Null where the server gives none.
     */
    String createSession(String projectId, boolean attach);
}
