/*
 * The test installs a revision service that reports four revisions, with revision 4 current on the
 * line trunk. It then builds the dialog's panel and checks what apply writes into a
 * RevisionDiffSettings. createMainPanel is called before the spinner is read and before apply,
 * because the spinner is read from that panel. The service is global through
 * RevisionServiceLocator, so the one in place is captured when the test object is made and is put
 * back after each test.
 */
package revision.scope;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.project.Project;
import app.revision.Revision;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;
import app.settings.RevisionDiffSettings;

/** The revision scope dialog: the revision compared from and the scope, written to the settings on OK. */
class RevisionScopeDialogTest {

    /**
     * This field is set when the test instance is created, before any test replaces the service,
     * so restore always has the original to put back.
     */
    private final RevisionService previous = RevisionServiceLocator.getInstance().getService();

    /** A team project at revision 4 on the line "trunk", with revisions 1 to 4. */
    private static final class TeamProject implements RevisionService {
        /**
         * The revisions are numbered 1 to 4, and revision 2 has a null second argument.
         */
        public Revision[] getRevisions(String projectId) {
            return new Revision[] { new Revision(1, "first", 0L), new Revision(2, null, 0L), new Revision(3, "third", 0L), new Revision(4, "now", 0L) };
        }
        public int getCurrentRevision(String projectId) { return 4; }
        public String getRevisionId(String projectId) { return "trunk"; }
        /**
         * Each method the dialog is not expected to use throws, so an unexpected call fails the
         * test.
         */
        public void newProject(app.storage.StorageItem location) { throw new UnsupportedOperationException(); }
        public void close(boolean force) { throw new UnsupportedOperationException(); }
        public void open(Component parent) { throw new UnsupportedOperationException(); }
        public void open(String path) { throw new UnsupportedOperationException(); }
        public void checkout(Component parent) { throw new UnsupportedOperationException(); }
        public void show(app.actions.MenuCommand command) { throw new UnsupportedOperationException(); }
        public Diagram show(app.query.Query query) { throw new UnsupportedOperationException(); }
        public void showModeling() { throw new UnsupportedOperationException(); }
        public void saveProject() { throw new UnsupportedOperationException(); }
        public void request(Component parent, app.revision.RevisionAction action, String stepId, String description) { throw new UnsupportedOperationException(); }
        public void delete(app.workitem.transit.TaggedValueContainerModel container) { throw new UnsupportedOperationException(); }
    }

    @AfterEach
    void restore() {
        // This runs even after a failed assertion, so later tests see the original service again.
        RevisionServiceLocator.getInstance().setService(previous);
    }

    @Test
    void revisionBeforeTheCurrentOneAndTheScopeAreWrittenOnApply() {
        RevisionServiceLocator.getInstance().setService(new TeamProject());
        Project project = new Project();

        RevisionDiffSettings settings = new RevisionDiffSettings();
        RevisionScopeDialog dialog = new RevisionScopeDialog(settings, project);
        dialog.createMainPanel();
        // no revision chosen yet: the one before the current
        assertEquals(3, dialog.fromSpinner.getValue());
        // Choosing 2, which is not the default 3, shows that apply writes the spinner's value.
        dialog.fromSpinner.setValue(2);
        dialog.apply();
        assertEquals(2, settings.getFromRevision());
        // The line trunk comes from the service's getRevisionId.
        assertEquals("trunk", settings.getRevisionId());
        // Settings without diagrams are applied as the project scope.
        assertEquals(RevisionDiffSettings.SCOPE_PROJECT, settings.getScopeKind());

        // a diagram scope keeps its diagrams
        Diagram plan = project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Plan", false, false);
        RevisionDiffSettings diagrams = new RevisionDiffSettings();
        diagrams.setDiagrams(new Diagram[] { plan });
        RevisionScopeDialog second = new RevisionScopeDialog(diagrams, project);
        second.createMainPanel();
        // No revision is chosen here either, so apply writes the default 3 and keeps the diagram
        // scope with its single diagram.
        second.apply();
        assertEquals(3, diagrams.getFromRevision());
        assertEquals(RevisionDiffSettings.SCOPE_DIAGRAMS, diagrams.getScopeKind());
        assertArrayEquals(new Diagram[] { plan }, diagrams.getDiagrams());
    }
}
