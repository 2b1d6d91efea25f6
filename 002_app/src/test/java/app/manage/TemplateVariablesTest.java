package app.manage;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.design.DesignContext;
import app.revision.Revision;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;
import app.settings.Variable;
import app.startup.Workbench;

/**
 * Teamwork > Template Variables...: the variables the workspace's template XMLs name, with the
 * project's own obsolete ones marked, and a variable's revision diff scope chosen from its
 * revision cell.
 */
class TemplateVariablesTest {

    private final RevisionService previous = RevisionServiceLocator.getInstance().getService();
    private File template;

    /** A team project at revision 3, with revisions 1 to 3. */
    private static final class TeamProject implements RevisionService {
        public Revision[] getRevisions(String projectId) {
            return new Revision[] { new Revision(1, "first", 0L), new Revision(2, null, 0L), new Revision(3, "now", 0L) };
        }
        public int getCurrentRevision(String projectId) { return 3; }
        public String getRevisionId(String projectId) { return "trunk"; }
        public void newProject(app.storage.StorageItem location) { throw new UnsupportedOperationException(); }
        public void close(boolean force) { throw new UnsupportedOperationException(); }
        public void open(Component parent) { throw new UnsupportedOperationException(); }
        public void open(String path) { throw new UnsupportedOperationException(); }
        public void checkout(Component parent) { throw new UnsupportedOperationException(); }
        public void show(app.actions.MenuCommand command) { throw new UnsupportedOperationException(); }
        public app.diagram.Diagram show(app.query.Query query) { throw new UnsupportedOperationException(); }
        public void showModeling() { throw new UnsupportedOperationException(); }
        public void saveProject() { throw new UnsupportedOperationException(); }
        public void request(Component parent, app.revision.RevisionAction action, String stepId, String description) { throw new UnsupportedOperationException(); }
        public void delete(app.workitem.transit.TaggedValueContainerModel container) { throw new UnsupportedOperationException(); }
    }

    @AfterEach
    void stop() {
        RevisionServiceLocator.getInstance().setService(previous);
        if (template != null) {
            template.delete();
        }
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 400 && (value = found.get()) == null; i++) {
            Thread.sleep(50);
        }
        return value;
    }

    private static JDialog dialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    @Test
    void templateVariablesAreListedAndTheirRevisionScopeChosen() throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        RevisionServiceLocator.getInstance().setService(new TeamProject());
        template = new File(context.getWorkspace().getDirectory(), "templates/Element/VariablesTest/Report.xml");
        template.getParentFile().mkdirs();
        Files.writeString(template.toPath(), "<ElementBaseInitiationBlock><Text>Release ${Release}</Text></ElementBaseInitiationBlock>");
        DesignContext design = DesignContext.forProject(context.getProject());
        design.declare("Retired").setValue("1.0");

        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                for (Component c : context.getMainWindow().getJMenuBar().getMenu(m).getMenuComponents()) {
                    if ("Template Variables...".equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, "the Teamwork menu holds Template Variables...");
        SwingUtilities.invokeLater(item::doClick);

        JDialog variables = waitFor(() -> dialog("Configure Local Variables"));
        assertNotNull(variables, "the variables dialog opens");
        JTable table = onEdt(() -> Components.find(variables.getContentPane(), JTable.class));
        List<String> names = onEdt(() -> {
            List<String> shown = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                shown.add(String.valueOf(table.getValueAt(r, 0)));
            }
            return shown;
        });
        assertEquals(List.of("Retired", "Release"), names);

        // a double click on Release's revision cell opens the revision scope dialog
        SwingUtilities.invokeLater(() -> {
            Rectangle cell = table.getCellRect(1, 3, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        JDialog scope = waitFor(() -> dialog("Select Revision Difference Scope"));
        assertNotNull(scope, "the revision scope dialog opens for the variable");
        JButton cancel = onEdt(() -> Components.find(scope.getContentPane(), JButton.class, "Cancel"));
        SwingUtilities.invokeLater(cancel::doClick);
        assertNotNull(waitFor(() -> dialog("Select Revision Difference Scope") == null ? Boolean.TRUE : null), "the scope dialog closes");

        JButton ok = onEdt(() -> Components.find(variables.getContentPane(), JButton.class, "OK"));
        SwingUtilities.invokeLater(ok::doClick);
        waitFor(() -> variables.isShowing() ? null : Boolean.TRUE);
        List<String> kept = new ArrayList<>();
        for (Variable v : design.getVariables()) {
            kept.add(v.name);
        }
        assertTrue(kept.contains("Release"), kept.toString());
    }
}
