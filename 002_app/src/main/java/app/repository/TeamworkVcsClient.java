package app.repository;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.project.Project;
import app.selection.RevisionInfo;
import app.ui.VcsClient;
import app.workitem.transit.ModelElement2;

/**
 * The version control of the workbench's menus (an element's Teamwork > Commit... and Visual
 * History..., a form's completion) on the team-work repository: a commit stores the project's
 * file as the next revision; the history of an element is the element as each revision of the
 * project's file holds it.
 */
public class TeamworkVcsClient implements VcsClient, app.compare.CompareService {

    private final ProjectService client;

    public TeamworkVcsClient(ProjectService client) {
        this.client = client;
    }

    private static String translate(String text) {
        return Translator.getInstance().translate(text);
    }

    /** Commits the project: with no comment given, the commit dialog asks for one (and says how it went). */
    public void commit(Component parent, Project project, Diagram[] diagrams, Object comment, ModelElement2[] elements) {
        TeamworkDialogs dialogs = new TeamworkDialogs(client);
        if (comment == null) {
            dialogs.showDiagramCommitDialog(parent, project, diagrams, null, elements);
        } else {
            dialogs.commit(project, comment.toString());
        }
    }

    /** The repository keeps the history of a project saved to a file, where a team server is set. */
    public boolean isHistorySupported(Project project) {
        return project.getProjectFile() != null && client.getRepositoryUrl() != null && !client.getRepositoryUrl().isEmpty();
    }

    /** The history can be read where the repository holds revisions of the project's file. */
    public boolean isHistoryAvailable(Project project) {
        ProjectEntry entry = isHistorySupported(project) ? client.entryOf(project) : null;
        return entry != null && client.getRevisions(entry, null).getResult() != null;
    }

    /**
     * Lists the element as each revision of the project's file holds it (its name, or that the
     * revision does not hold it), newest first.
     */
    public void showHistory(Component parent, Project project, ModelElement2 element) {
        ProjectEntry entry = client.entryOf(project);
        RevisionInfo[] revisions = entry == null ? null : client.getRevisions(entry, null).getResult();
        if (revisions == null) {
            JOptionPane.showMessageDialog(parent, translate("The repository keeps no revisions of the project."),
                    translate("Visual History"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        StringBuilder history = new StringBuilder();
        for (int i = revisions.length - 1; i >= 0; i--) {
            history.append(revisions[i]).append(": ").append(nameIn(project, revisions[i].getRevision(), element.getId())).append('\n');
        }
        JOptionPane.showMessageDialog(parent, history.toString(), translate("Visual History") + " - " + element.getName(),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Compares the revision of the project's file that the request reaches back to (its depth), as
     * the repository keeps it, with the project now; where the repository keeps no such revision,
     * the project as its file was last saved (SavedRevisionCompare).
     */
    public app.compare.ChangeResult compare(app.compare.ChangeRequest request) {
        Project project = request.getProject();
        ProjectEntry entry = project == null || project.getProjectFile() == null ? null : client.entryOf(project);
        try {
            File copy = File.createTempFile("revision", ".vpp");
            copy.deleteOnExit();
            Project read = new Project();
            if (entry != null && request.getDepth() > 0 && client.downloadRevision(entry.getObjectId(), request.getDepth(), copy)
                    && read.openProject(copy, false)) {
                return new app.compare.ChangeResult(read.getProjectModel(), project.getProjectModel());
            }
        } catch (java.io.IOException e) {
            // the revision cannot be read
        }
        return new app.compare.SavedRevisionCompare().compare(request);
    }

    /** The element's name in the revision of the project's file; a note where the revision does not hold it. */
    String nameIn(Project project, int revision, String elementId) {
        ProjectEntry entry = client.entryOf(project);
        try {
            File copy = File.createTempFile("revision", ".vpp");
            copy.deleteOnExit();
            Project read = new Project();
            if (entry != null && client.downloadRevision(entry.getObjectId(), revision, copy) && read.openProject(copy, false)) {
                try {
                    ModelElement2 found = read.getProjectModel().findById(elementId);
                    return found != null ? found.getName() : translate("(not in this revision)");
                } finally {
                    read.closeProject();
                }
            }
        } catch (java.io.IOException e) {
            // the revision cannot be read
        }
        return translate("(cannot be read)");
    }
}
