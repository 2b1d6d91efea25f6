package app.export;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.ws.rs.core.Response;

import app.actions.ActionManager;
import app.actions.BrowserManager;
import app.actions.ScopedSession;
import app.actions.ViewDiagram;
import app.project.Project;
import app.project.ProjectEvent;
import app.util.Logger2;

/**
 * Brings a project's user-story data from the team server into a new file (GET
 * /projects/{id}/export of the server type): the caller installs the file as the project's data
 * (Project.saveProjectAs) and deletes it. {@link #prepare} sends the request through the action
 * manager in the project's own session, {@link #export} outside it.
 */
public class Exporter {

    private ExportResult result = new ExportResult(ExportStatus.Failed, null);

    /** Asks the server for the data of the model the configuration names. */
    public static ExportResult export(ExportConfig config, ProjectEvent serverType) {
        try {
            Response response = config.invoke(serverType,
                    config.target(serverType, "/projects/{0}/export", config.getModelId()).request()).get();
            return read(response);
        } catch (RuntimeException | IOException e) {
            Logger2.warn(e);
            return new ExportResult(ExportStatus.Failed, null);
        }
    }

    /**
     * Writes a copy of the project to a file the user chooses over the parent (Project > Export
     * Project...): the project keeps its own file. The main window tells whether the copy was
     * written; false when none was chosen or it failed.
     */
    public static boolean export(java.awt.Component parent, Project project, app.projects.MainWindow frame) {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        chooser.setDialogTitle(app.i18n.Messages.translate("Export Project"));
        File current = project.getProjectFile();
        if (current != null) {
            chooser.setSelectedFile(new File(current.getParentFile(), "Copy of " + current.getName()));
        }
        if (chooser.showSaveDialog(parent) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return false;
        }
        File target = chooser.getSelectedFile();
        if (!target.getName().contains(".")) {
            target = new File(target.getPath() + ".vpp");
        }
        boolean written = project.saveProjectAs(target);
        if (!written) {
            app.box.Dialogs.showError(frame, app.i18n.Messages.translate("Cannot export the project to") + " " + target);
        }
        return written;
    }

    /**
     * Sends the project's export to the action manager, in the project's session with its
     * server; false when the project is not connected. The result is there once the manager ran it.
     */
    public boolean prepare(Project project) {
        ActionManager manager = ActionManager.getInstance();
        if (!manager.isConnected(ViewDiagram.UeXceler)) {
            return false;
        }
        manager.dispatchAction(ViewDiagram.UeXceler, project.getUxVersion(), new ExportAction(project.getConfigHolder().getId()));
        return true;
    }

    public ExportResult getResult() {
        return result;
    }

    /**
     * The server's answer: its data in a new file; where it holds none of the project yet (404),
     * nothing to bring and no failure, a result without a file (which SyncManager.exportWithMode
     * hands back unchanged).
     */
    private static ExportResult read(Response response) throws IOException {
        if (response.getStatus() != Response.Status.OK.getStatusCode()) {
            response.close();
            return new ExportResult(response.getStatus() == Response.Status.NOT_FOUND.getStatusCode() ? ExportStatus.Exported : ExportStatus.Failed, null);
        }
        File file = File.createTempFile("export", ".vux");
        try (InputStream in = response.readEntity(InputStream.class)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            file.delete();
            throw e;
        }
        return new ExportResult(ExportStatus.Exported, file);
    }

    /** The export as the action manager runs it: within the project's scoped session. */
    private final class ExportAction extends BrowserManager {
        private final String projectId;

        ExportAction(String projectId) {
            this.projectId = projectId;
        }

        @Override
        public String getCommand() {
            return "GET";
        }

        @Override
        public String getTarget() {
            return "/projects/" + projectId + "/export";
        }

        @Override
        public void execute(ScopedSession scope) {
            ProjectEvent serverType = scope.getServerType();
            try {
                result = read(scope.withSessionHeader(serverType,
                        scope.target(serverType, "/projects/{0}/export", projectId).request()).get());
            } catch (RuntimeException | IOException e) {
                Logger2.warn(e);
            }
        }
    }
}
