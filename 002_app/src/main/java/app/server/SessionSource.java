package app.server;

/** Where the pages of the team server get their sessions from: a server, by its address. */
public interface SessionSource {

    String getServerUrl();
}
