package app.license;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.shared.admin.AdMemberPermissionDTO;

import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;
import app.style.TableStyleCatalog;

/**
 * What the program's licence brings to a project: the table styles its data tables and forms are
 * drawn in, read once from the styles that ship with the program.
 */
public final class LicenseCheck {

    private static final String TABLE_STYLES = "/app/license/table-styles.xml";

    private static TableStyleCatalog styles;

    private LicenseCheck() {
    }

    /** Whether the user works with the team server: signed in to it (app.revision.TeamSession). */
    public static boolean isTeamworkUser() {
        return RevisionServiceLocator.getInstance().getSession().getSessionToken() != null;
    }

    /**
     * Whether the signed-in member may manage what the team server keeps for all its members (doc
     * templates, template XMLs, styles, numbering): the member's permission as the server answers
     * it for the session (GET /rest/uexceler/client/permission) allows updating projects. No
     * session, or no answer, allows nothing.
     */
    public static boolean hasManagementPermission() {
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        String server = session.getServerUrl();
        if (session.getSessionToken() == null || server == null) {
            return false;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server + "/rest/uexceler/client/permission").openConnection();
            try {
                http.setRequestProperty("X-VP-Session-Token", session.getSessionToken());
                if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                try (InputStream in = http.getInputStream()) {
                    return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                            .readValue(in, AdMemberPermissionDTO.class).isProjectUpdate();
                }
            } finally {
                http.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** The table styles available to the project's data tables. */
    public static synchronized TableStyleCatalog getStyleCatalog(Project project) {
        if (styles == null) {
            styles = TableStyleCatalog.fromStylesXml(LicenseCheck.class.getResourceAsStream(TABLE_STYLES));
        }
        return styles;
    }
}
