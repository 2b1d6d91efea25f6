package app.project;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.task.model.TWKTaskManagerUploadFileResult;

import app.files.TeamworkFile;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;
import app.service.FileUploader;

/**
 * The open project as the team server knows it: its team project id, the files kept for it on the
 * server, and the uploader that sends files there, with the user's sign-in (app.revision.TeamSession).
 */
public class ProjectService {

    private final Project project;

    public ProjectService(Project project) {
        this.project = project;
    }

    /** The project's id on the team server: the name in its settings (null without settings). */
    public String getProjectId() {
        return project.getProjectId();
    }

    public FileUploader getUploader() {
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        return new FileUploader(session.getServerUrl(), session.getSessionToken());
    }

    /**
     * The files the server keeps for the project (GET /rest/scrum/projects/ID/files), each with
     * its address there and, as its local copy, the file of its name beside the project file.
     */
    public TeamworkFile[] listFiles() throws IOException {
        HttpURLConnection http = open("/files");
        String files = http.getURL().toString();
        TWKTaskManagerUploadFileResult[] found;
        try {
            try (InputStream in = http.getInputStream()) {
                found = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .readValue(in, TWKTaskManagerUploadFileResult[].class);
            }
        } finally {
            http.disconnect();
        }
        File folder = project.getProjectFile() != null ? project.getProjectFile().getParentFile() : null;
        TeamworkFile[] result = new TeamworkFile[found.length];
        for (int i = 0; i < found.length; i++) {
            String name = found[i].getName();
            result[i] = new TeamworkFile(name, files + "/" + found[i].getUploadId(), new File(folder, name).getPath());
        }
        return result;
    }

    /**
     * A request to the project's path on the team server (/rest/scrum/projects/ID followed by the
     * path), in the user's session; refused while the user is signed out or the project has no id.
     */
    public HttpURLConnection open(String path) throws IOException {
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        if (session.getServerUrl() == null || getProjectId() == null) {
            throw new IOException("Not signed in to the team server.");
        }
        HttpURLConnection http = (HttpURLConnection) new URL(session.getServerUrl() + "/rest/scrum/projects/"
                + URLEncoder.encode(getProjectId(), StandardCharsets.UTF_8) + path).openConnection();
        http.setRequestProperty("X-VP-Session-Token", session.getSessionToken());
        return http;
    }
}
