package app.repository;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import app.bridge.HistoryInterface;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.i18n.Translator;
import app.project.Project;
import app.projectfiles.ProjectItem;
import app.projectfiles.ProjectMeta;
import app.projectfiles.ProjectRoot;
import app.selection.RevisionInfo;
import app.workitem.transit.ModelElement2;

/**
 * The team-work client's dialogs: commit the project (whole, or some of its diagrams and
 * elements), the history of a file, and the viewer of a file's revisions.
 */
public class TeamworkDialogs {

    private final ProjectService client;

    public TeamworkDialogs(ProjectService client) {
        this.client = client;
    }

    private static String translate(String text) {
        return Translator.getInstance().translate(text);
    }

    /** Commits the project with the root diagrams named in the comment dialog. */
    public void showCommitDialog(Component parent, Project project, String[] rootDiagramSet) {
        StringBuilder what = new StringBuilder();
        for (String diagram : rootDiagramSet == null ? new String[0] : rootDiagramSet) {
            what.append(what.length() == 0 ? "" : ", ").append(diagram);
        }
        commitAsking(parent, project, what.toString());
    }

    /** Commits the project; the comment dialog names the diagrams and elements the commit is for. */
    public void showDiagramCommitDialog(Component parent, Project project, Diagram[] diagrams, DiagramElement2[] shapes,
            ModelElement2[] elements) {
        StringBuilder what = new StringBuilder();
        for (Diagram diagram : diagrams == null ? new Diagram[0] : diagrams) {
            what.append(what.length() == 0 ? "" : ", ").append(diagram.getName());
        }
        for (DiagramElement2 shape : shapes == null ? new DiagramElement2[0] : shapes) {
            what.append(what.length() == 0 ? "" : ", ").append(app.workitem.transit.ArrayUtil.nameOf(shape));
        }
        for (ModelElement2 element : elements == null ? new ModelElement2[0] : elements) {
            what.append(what.length() == 0 ? "" : ", ").append(element.getName());
        }
        commitAsking(parent, project, what.toString());
    }

    /** Asks for the comment and commits the project (saved to a file first); says how it went. */
    private void commitAsking(Component parent, Project project, String what) {
        if (project.getProjectFile() == null) {
            JOptionPane.showMessageDialog(parent, translate("Save the project to a file first."), translate("Commit"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        String comment = JOptionPane.showInputDialog(parent, translate("Comment") + (what.isEmpty() ? "" : " (" + what + ")"),
                translate("Commit"), JOptionPane.QUESTION_MESSAGE);
        if (comment != null) {
            int revision = commit(project, comment);
            JOptionPane.showMessageDialog(parent, revision > 0 ? translate("Committed as revision") + " " + revision
                    : translate("The commit failed"), translate("Commit"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Saves the project and stores its file as the next revision of its repository file (put on
     * the desk where it isn't yet) with the comment, and sends its changes to the team server it is
     * linked to; the revision's number, -1 where the project has no file or could not be saved or stored.
     */
    int commit(Project project, String comment) {
        File file = project.getProjectFile();
        if (file != null && !project.hasFileSupport()) {
            // from its first commit the project is kept on the team server: its file names the server,
            // and its changes are recorded (Project.hasFileSupport)
            project.getConfigHolder().setLocation(client.getRepositoryUrl());
        }
        if (file == null || !project.saveProject(null)) {
            return -1;
        }
        ProjectEntry entry = client.entryOf(project);
        if (entry == null) {
            String id = file.getName().replaceFirst("\\.[^.]*$", "");
            ProjectItem item = new ProjectItem((ProjectRoot) client.getSelection().getContainer(), new ProjectMeta(id, id, id));
            client.addToDesk(item);
            entry = item;
        }
        int revision = client.commit(entry, file, "vpp", entry.getBranchName(), comment);
        if (revision > 0) {
            // what the commit holds reaches the team server the project is linked to
            client.publishChanges(project);
        }
        return revision;
    }

    /** Lists the revisions of the file at the path; the one picked goes to the history's source. */
    public void showHistoryDialog(Component owner, Project project, HistoryInterface history, String filePath,
            String sampleFilePath) {
        ProjectEntry entry = client.entryOf(new File(filePath));
        if (entry == null && sampleFilePath != null) {
            entry = client.entryOf(new File(sampleFilePath));
        }
        RevisionInfo[] revisions = entry == null ? null : client.getRevisions(entry, null).getResult();
        if (revisions == null) {
            JOptionPane.showMessageDialog(owner, translate("The repository keeps no revisions of") + " " + filePath,
                    translate("History"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        RevisionInfo chosen = (RevisionInfo) JOptionPane.showInputDialog(owner, translate("Revision"), translate("History"),
                JOptionPane.QUESTION_MESSAGE, null, revisions, revisions[revisions.length - 1]);
        if (chosen != null) {
            history.revisionSelected(filePath, chosen.getRevision());
        }
    }

    public RevisionViewer getRevisionViewer() {
        return new RevisionViewer(client);
    }
}
