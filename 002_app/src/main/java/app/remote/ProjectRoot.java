package app.remote;

/** Where the projects kept on a team server live: the server's address. */
public class ProjectRoot {

    private final String serverUrl;

    public ProjectRoot(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
