package app.platform.link;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.TeamSession;
import app.util.Logger2;

/**
 * The linkages of model elements with their records on the A³ platform, which the team server
 * hosts: GET and PUT /rest/platform/elements/ID, sent with the session of the user signed in to the
 * team server (signed in first to the server the setting workbench.teamServer names).
 */
public class LinkageService {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final TeamSession session;

    public LinkageService(TeamSession session) {
        this.session = session;
    }

    /**
     * The linkage of the element with the id in the project: the platform's record of it; null
     * where the platform has none (or cannot be reached), unless create asks for a linkage still
     * to be written.
     */
    public PlatformLinkage findLinkage(String elementId, Project project, boolean create) {
        Map<String, Object> record = null;
        try {
            record = request(elementId, "GET", null);
        } catch (IOException e) {
            Logger2.warn(e);
        }
        if (record == null && !create) {
            return null;
        }
        return new PlatformLinkage(address(elementId), record);
    }

    /** Writes the element's record (type, name, description) to the platform; the linkage made, or null when it failed. */
    public PlatformLinkage writeLinkage(String elementId, Map<String, Object> record) {
        try {
            Map<String, Object> written = request(elementId, "PUT", record);
            return written == null ? null : new PlatformLinkage(address(elementId), written);
        } catch (IOException e) {
            Logger2.warn(e);
            return null;
        }
    }

    private String address(String elementId) {
        try {
            return session.getServerUrl() + "/rest/platform/elements/" + URLEncoder.encode(elementId, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The record the platform answers; null for a record it has not (404) or while no one can sign in. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> request(String elementId, String method, Map<String, Object> body) throws IOException {
        if (!session.isConnected() && !session.signIn(DiagramPreferences.teamServer)) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address(elementId)).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("X-VP-Session-Token", session.getSessionToken());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(JSON.writeValueAsString(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("The A³ platform answered " + status + " for " + address(elementId));
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.readValue(in, Map.class);
            }
        } finally {
            connection.disconnect();
        }
    }
}
