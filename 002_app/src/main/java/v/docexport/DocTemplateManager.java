package v.docexport;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.box.Dialogs;
import app.chooser.ProjectContext;
import app.i18n.Messages;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;
import app.template.TemplateRevision;
import app.util.Logger2;

/**
 * The doc templates the team server keeps for its members (GET /rest/doc-templates lists their
 * revisions, GET /rest/doc-templates/ID gives a revision's .docx): the export dialog lists the
 * revisions, and the one chosen is written to a file the user picks.
 */
public class DocTemplateManager {

    private final Component parent;
    private final TeamSession session;

    DocTemplateManager(Component parent, TeamSession session) {
        this.parent = parent;
        this.session = session;
    }

    public static void open(ProjectContext context, Component parent) {
        DocTemplateManager manager = new DocTemplateManager(parent, RevisionServiceLocator.getInstance().getSession());
        try {
            TemplateRevision[] revisions = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(manager.get("/rest/doc-templates"), TemplateRevision[].class);
            new ExportTemplateDialog(manager, revisions).showDialog(parent);
        } catch (IOException e) {
            Logger2.error(e);
            Dialogs.showMessage(parent, Messages.get("The team server gives no doc templates."), Messages.get("Export Doc Template"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Brings the latest revision of each doc template the team server keeps into the folder (the
     * workspace's templates, as NAME.docx), where a document generation finds its template; a
     * file already holding that revision is left alone. Answers the names of the templates written.
     */
    public static List<String> synchronize(File folder) throws IOException {
        DocTemplateManager manager = new DocTemplateManager(null, RevisionServiceLocator.getInstance().getSession());
        TemplateRevision[] revisions = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .readValue(manager.get("/rest/doc-templates"), TemplateRevision[].class);
        Map<String, TemplateRevision> latest = new LinkedHashMap<String, TemplateRevision>();
        for (TemplateRevision revision : revisions) {
            latest.put(revision.name, revision); // the server lists them oldest first
        }
        List<String> written = new ArrayList<String>();
        for (TemplateRevision revision : latest.values()) {
            byte[] content = manager.get("/rest/doc-templates/" + revision.id);
            File file = new File(folder, revision.name.endsWith(".docx") ? revision.name : revision.name + ".docx");
            if (!file.getCanonicalFile().getParentFile().equals(folder.getCanonicalFile())) {
                continue; // only files directly in the templates folder are written
            }
            if (!file.isFile() || !Arrays.equals(Files.readAllBytes(file.toPath()), content)) {
                Files.createDirectories(folder.toPath());
                Files.write(file.toPath(), content);
                written.add(revision.name);
            }
        }
        return written;
    }

    /** Writes the revision's document to a file the user picks. */
    void exportRevision(TemplateRevision revision) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(Messages.get("Word document") + " (*.docx)", "docx"));
        chooser.setSelectedFile(new File(revision.name.endsWith(".docx") ? revision.name : revision.name + ".docx"));
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                Files.write(chooser.getSelectedFile().toPath(), get("/rest/doc-templates/" + revision.id));
            } catch (IOException e) {
                Logger2.error(e);
                Dialogs.showMessage(parent, e.getMessage(), Messages.get("Export Doc Template"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private byte[] get(String path) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(session.getServerUrl() + path).openConnection();
        try {
            http.setRequestProperty("X-VP-Session-Token", session.getSessionToken());
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(path + ": " + http.getResponseCode());
            }
            try (InputStream in = http.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            http.disconnect();
        }
    }
}
