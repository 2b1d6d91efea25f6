package app.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.shared.scrum.ScClientDTO;
import com.vp.vpserver.shared.scrum.ScProjectDetailDTO;

import app.util.Logger2;
import app.webaccess.SessionProvider;

/**
 * The connection to the team server at an address: it asks the server for a new session
 * (GET /rest/scrum/client/init) and binds it to a team-work project
 * (POST /rest/scrum/projects/ID/select-vp, sent with the new session's token), as the client's
 * own session start does.
 */
public class ServerConnection implements SessionProvider, SessionSource {

    private static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String serverUrl;

    public ServerConnection(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * The team-work id of the trunk of the project with the id, as the server names it when the
     * project is selected in a new session (its project details); null where the server gives none.
     */
    public String getTrunkId(String projectId) {
        String session = createSession(projectId, false);
        if (session == null) {
            return null;
        }
        try {
            HttpURLConnection select = openSelect(projectId, session);
            try {
                if (select.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = select.getInputStream()) {
                    return JSON.readValue(in, ScProjectDetailDTO.class).getTrunkTwId();
                }
            } finally {
                select.disconnect();
            }
        } catch (IOException e) {
            Logger2.error(e);
            return null;
        }
    }

    private HttpURLConnection openSelect(String projectId, String session) throws IOException {
        HttpURLConnection select = (HttpURLConnection) new URL(serverUrl + "/rest/scrum/projects/"
                + URLEncoder.encode(projectId, StandardCharsets.UTF_8) + "/select-vp").openConnection();
        select.setRequestMethod("POST");
        select.setRequestProperty("X-VP-Session-Token", session);
        return select;
    }

    public String createSession(String projectId, boolean attach) {
        try {
            String session = null;
            HttpURLConnection init = (HttpURLConnection) new URL(serverUrl + "/rest/scrum/client/init").openConnection();
            try {
                if (init.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = init.getInputStream()) {
                        session = JSON.readValue(in, ScClientDTO.class).getSessionId();
                    }
                }
            } finally {
                init.disconnect();
            }
            if (session != null && attach) {
                HttpURLConnection select = openSelect(projectId, session);
                try {
                    if (select.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        session = null;
                    }
                } finally {
                    select.disconnect();
                }
            }
            return session;
        } catch (IOException e) {
            Logger2.error(e);
            return null;
        }
    }
}
