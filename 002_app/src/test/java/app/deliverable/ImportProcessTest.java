/*
 * Drives Process > Import Process. The archive helper exports a source project holding one process
 * and one step, and the test then starts a workbench, saves its project and clicks the menu entry.
 * The answer helper queues that click while a Swing timer checks every 100 ms: it fills any file
 * chooser with the archive and closes any message pane. The helper returns once a message has been
 * closed. The imported process is then looked up by kind 3 and walked down to its step, and a
 * second click must add no process.
 */
package app.deliverable;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import v.export.ExportArchive;

/**
 * Process > Import Process in the workbench: a process archive chosen is read into the saved
 * project, as the imported process (kind 3) with its steps; a project holding a process refuses
 * another.
 */
class ImportProcessTest {

    /**
     * Holds both the exported archive and the saved target project for one test.
     */
    @TempDir
    File dir;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Clears the application singleton before the window goes, so the next test starts fresh.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Writes the archive the import reads: a new project with one process, "Retail", a lane from
     * ensureLane, and a step, "Scope", made under that lane. The export runner writes the process
     * into retail.dat with include-all settings.
     */
    private static File archive(File dir) throws Exception {
        Project source = new Project();
        ArchitectureElement process = (ArchitectureElement) source.getProjectModel().createModelElement("EnterpriseArchitecture", "Retail");
        ConnectorRef lane = WorkItemBuilder.ensureLane(process);
        EAProcessStepModel scope = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
        // The step is both listed in the lane's activities and given the lane, so the link is set
        // from each side.
        lane.getActivities(true).addMetaModelElement(scope);
        scope.setLane(lane);
        File file = new File(dir, "retail.dat");
        v.export.ExportSettings settings = new v.export.ExportSettings();
        settings.setIncludeAll(true);
        new v.runner.ExportRunner(settings.getOptions().getViewFactory(), settings.getOptions().getViewRegistry(),
                settings.getOptions().getStyleSheet(), settings).run(
                new diagram.export.ModelExportSet(source, new app.workitem.transit.ModelElement2[] {process},
                        settings.getOptions(), true, true, null), new ExportArchive(file, null), false);
        return file;
    }

    /**
     * Depth-first search that tests the starting component itself before its children, returning
     * the first match in component order or null.
     */
    private static <T> T first(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = first(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Finds the entry by exact text without opening the menu, returning null when it is absent.
     */
    private JMenuItem importEntry() throws Exception {
        return onEdt(() -> {
            JMenu process = Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, "Process");
            for (int i = 0; i < process.getItemCount(); i++) {
                if (process.getItem(i) != null && "Import Process".equals(process.getItem(i).getText())) {
                    return process.getItem(i);
                }
            }
            return null;
        });
    }

    /** Picks the file in a file chooser, and closes the message shown then; true once a message was closed. */
    private static boolean answer(JMenuItem entry, File file) throws Exception {
        // Written by the timer on the event thread and read by the test thread, hence atomic.
        AtomicBoolean closed = new AtomicBoolean();
        // On each tick every showing dialog is checked: one holding a chooser is given the file
        // and approved, and otherwise one holding an option pane is closed.
        Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser chooser = first(w, JFileChooser.class);
                JOptionPane message = first(w, JOptionPane.class);
                // The chooser is tested first, so a dialog holding both a chooser and a pane is
                // treated as a chooser.
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                } else if (message != null) {
                    // Clicks the pane's first button in component order and marks that a message
                    // was closed.
                    first(message, AbstractButton.class).doClick();
                    closed.set(true);
                }
            }
        });
        timer.start();
        SwingUtilities.invokeLater(entry::doClick);
        // closed::get is the condition handed to the wait, so the wait ends once a message has
        // been closed.
        app.chooser.OnEdt.afterTask(closed::get);
        // Stopped so that it cannot answer dialogs opened by a later call or test.
        timer.stop();
        // Read again after the wait; false means no message was closed.
        return closed.get();
    }

    @Test
    void aChosenArchiveIsImportedAsTheProjectsProcessAndASecondIsRefused() throws Exception {
        File file = archive(dir);
        context = onEdt(() -> Workbench.start(new String[0]));
        // Saved to a file first, so the import runs into a saved project.
        onEdt(() -> context.saveProjectAs(new File(dir, "target.vpp")));
        JMenuItem entry = importEntry();
        assertNotNull(entry, "the Process menu offers Import Process");

        // True means a message was shown and closed after the chosen file was read.
        assertTrue(answer(entry, file), "the import completes");
        ArchitectureElement imported = onEdt(() -> ArchiveSupport.findProcess(context.getProject(), Integer.valueOf(3), null));
        assertNotNull(imported, "the archive's process is the project's imported process");
        assertEquals("Retail", imported.getName());
        // Walks from the first phase to its first aspect, that aspect's first lane and the lane's
        // first activity, matching the single lane and step the archive was built with.
        EAProcessStepModel scope = (EAProcessStepModel) onEdt(
                () -> imported.getPhases(false).getPhase(0).getAspects(false).getLane(0).getActivities(false).toMetaModelElementArray()[0]);
        assertEquals("Scope", scope.getName());

        // The project now holds a process: a second import is refused before a file is asked.
        assertTrue(answer(entry, file), "the refusal is shown");
        // A count of one shows that the second click added no process.
        assertEquals(1, (int) onEdt(() -> context.getProject().getProjectModel().countElementsByType("EnterpriseArchitecture")));
    }
}
