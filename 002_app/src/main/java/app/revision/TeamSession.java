package app.revision;

/**
 * The user's sign-in with the team server: the server's address (as "http://host:port") and the
 * session token the server gave out, which the web-diagram requests send. Both are empty until
 * the user signs in; the requests send nothing meanwhile.
 * <p>
 * A plain stand-in for the sign-in: the team-server login with the user's account
 * (app.sync.login) is not rebuilt. {@link #signIn(String)} asks the server at the address for a
 * new session, as the client's session start does (GET /rest/scrum/client/init), and keeps it.
 */
public final class TeamSession {

    private volatile String serverUrl;
    private volatile String sessionToken;

    /** The team-work ids of the projects opened in this session, and of those linked to their copy on the server. */
    private final java.util.Set<String> registered = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> mapped = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** Whether the user is signed in to a team server. */
    public boolean isConnected() {
        return sessionToken != null;
    }

    /** The connection to the server signed in to (it hands out web sessions), or null when signed out. */
    public app.server.ServerConnection getConnection() {
        return serverUrl == null ? null : new app.server.ServerConnection(serverUrl);
    }

    /** The project as the team server knows it (by its team-work id), or null for a project it does not know. */
    public Object getProjectItem(app.project.Project project) {
        return app.storage.Record.isSupported(project) ? new app.repository.ProjectItem(project.getConfigHolder().getId()) : null;
    }

    /**
     * Signs in to the team server at the address; true once the server gave a session. A missing
     * address, or a server that gives none, leaves the user signed out.
     */
    public boolean signIn(String serverUrl) {
        String token = serverUrl != null && serverUrl.length() > 0 ? new app.server.ServerConnection(serverUrl).createSession(null, false) : null;
        this.serverUrl = token != null ? serverUrl : null;
        this.sessionToken = token;
        return token != null;
    }

    /** Signs out: the session is dropped and the requests send nothing again; no project stays linked. */
    public void signOut() {
        this.serverUrl = null;
        this.sessionToken = null;
        mapped.clear();
    }

    /** Records the project (by its team-work id) as one the session works with; a project without an id is not recorded. */
    public void register(app.project.Project project) {
        String id = project.getConfigHolder() == null ? null : project.getConfigHolder().getId();
        if (id != null) {
            registered.add(id);
        }
    }

    /** Links a registered project to its copy on the server (the projects browser reopened for it). */
    public void map(app.project.Project project) {
        String id = project.getConfigHolder() == null ? null : project.getConfigHolder().getId();
        if (id != null && registered.contains(id)) {
            mapped.add(id);
        }
    }

    /** Unlinks the projects linked so far: another project starts to load, to be linked once opened. */
    public void unmapAll() {
        mapped.clear();
    }

    /** Whether the project is linked to its copy on the server in this session. */
    public boolean isMapped(app.project.Project project) {
        String id = project.getConfigHolder() == null ? null : project.getConfigHolder().getId();
        return id != null && mapped.contains(id);
    }
}
