/*
 * Keeps at most one WebSocket open, tied to the ClientSession it was opened for. open() keeps a
 * live socket for the same session and otherwise closes the old one and connects again. When the
 * connection opens, a handler passes every text message to each registered listener, and then the
 * setup for the session is sent. open and close lock the manager, while the listener list needs no
 * lock. A failed connect is logged and leaves no socket, so the next open tries again.
 */
package app.actions;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.DeploymentException;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

import app.project.ProjectEvent;
import app.util.Logger2;

/**
 * The socket on which the Scrum server announces the project's changes: opened for a session
 * (announcing it with "setup:" and its id), each message passed to the listeners, closed again.
 */
final class SocketManager {
    /**
     * Copy-on-write, so a listener may be added or removed from another thread while the socket's
     * thread loops over the list; each loop sees a snapshot.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<SocketListener>();
    private ClientSession source;
    private Session socket;

    void addListener(SocketListener listener) {
        listeners.add(listener);
    }

    void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    synchronized void open(final ClientSession session) {
        // A live socket for this same session is kept; a closed socket, no socket or another
        // session falls through to a new connection.
        if (socket != null && socket.isOpen() && source == session) {
            return;
        }
        // close() clears both fields before the new session is recorded, so a failed connect below
        // leaves no old socket behind.
        close();
        source = session;
        Endpoint endpoint = new Endpoint() {
            @Override
            public void onOpen(Session opened, EndpointConfig config) {
                opened.addMessageHandler(new MessageHandler.Whole<String>() {
                    public void onMessage(String message) {
                        for (SocketListener listener : listeners) {
                            listener.onMessage(message);
                        }
                    }
                });
                try {
                    // The message handler is registered before the setup is sent, so replies to
                    // the setup reach the listeners.
                    ClientSession.sendSetup(opened, session);
                } catch (IOException e) {
                    Logger2.error(e);
                }
            }
        };
        try {
            socket = ContainerProvider.getWebSocketContainer().connectToServer(endpoint,
                ClientEndpointConfig.Builder.create().build(), session.socketUri(ProjectEvent.Scrum));
        } catch (DeploymentException | IOException e) {
            // With socket left null, the check in open no longer matches, so the next call
            // connects again.
            Logger2.error(e);
            socket = null;
        }
    }

    synchronized void close() {
        if (socket != null) {
            try {
                // A failure to close is only logged; both fields are cleared anyway so a later
                // open starts fresh.
                socket.close();
            } catch (IOException e) {
                Logger2.error(e);
            }
        }
        socket = null;
        source = null;
    }
}
