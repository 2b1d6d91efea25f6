package app.actions;

import java.io.IOException;

import javax.ws.rs.core.Response;

/**
 * A request of a task to the team server, sent once: the answer of a 2xx status is read by the task,
 * another is left unread; the status is handed back.
 */
public abstract class ServerTask {

    /** Sends the task's request. */
    protected abstract Response send();

    /** Reads an answer the server accepted. */
    protected abstract void read(Response response) throws IOException;

    public final int execute() throws IOException {
        Response response = send();
        try {
            int status = response.getStatus();
            if (status / 100 == 2) {
                read(response);
            }
            return status;
        } finally {
            response.close();
        }
    }
}
