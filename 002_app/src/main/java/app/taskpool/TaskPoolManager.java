package app.taskpool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO;
import com.vp.vpserver.shared.tasifier.TmTaskPoolDTO;

import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;
import app.util.Logger2;

/**
 * The task pools kept on the team server the user is signed in to (/rest/scrum/task-pools, with
 * the session's token): listed, and a new one added.
 */
public final class TaskPoolManager {

    private static final TaskPoolManager instance = new TaskPoolManager();

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private TaskPoolManager() {
    }

    public static TaskPoolManager getInstance() {
        return instance;
    }

    /** The server's task pools (id and name); null while signed out or when the server gives none. */
    public TmTaskPoolBasicDTO[] getTaskPools() {
        try {
            HttpURLConnection http = open("GET");
            if (http == null) {
                return null;
            }
            try (InputStream in = http.getInputStream()) {
                return http.getResponseCode() == HttpURLConnection.HTTP_OK ? mapper.readValue(in, TmTaskPoolBasicDTO[].class) : null;
            } finally {
                http.disconnect();
            }
        } catch (IOException e) {
            Logger2.error(e);
            return null;
        }
    }

    /** Adds the task pool on the server; its new id, or 0 when it was not added (signed out, refused). */
    public int createTaskPool(TmTaskPoolDTO taskPool) {
        try {
            HttpURLConnection http = open("POST");
            if (http == null) {
                return 0;
            }
            try {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    mapper.writeValue(out, taskPool);
                }
                if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return 0;
                }
                try (InputStream in = http.getInputStream()) {
                    return mapper.readValue(in, Integer.class).intValue();
                }
            } finally {
                http.disconnect();
            }
        } catch (IOException e) {
            Logger2.error(e);
            return 0;
        }
    }

    private static HttpURLConnection open(String method) throws IOException {
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        if (!session.isConnected()) {
            return null;
        }
        HttpURLConnection http = (HttpURLConnection) new URL(session.getServerUrl() + "/rest/scrum/task-pools").openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("X-VP-Session-Token", session.getSessionToken());
        return http;
    }
}
