package app.actions;

/** Told of each message the team server sends over the project's socket. */
public interface SocketListener {
    void onMessage(String message);
}
