package v.docexport;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JFileChooser;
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
            Dialogs.showMessage(parent, Messages.get("The team server gives no doc templates."), Messages.get("Export Doc Template"), 0);
        }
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
                Dialogs.showMessage(parent, e.getMessage(), Messages.get("Export Doc Template"), 0);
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
