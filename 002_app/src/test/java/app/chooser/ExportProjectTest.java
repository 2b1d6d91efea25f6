/*
 * Drives Project > Export Project... on a freshly started workbench: one test approves a file in a
 * temporary directory, the other cancels the chooser. The click opens a modal dialog, so it is
 * posted to the event thread with invokeLater. Meanwhile a Swing Timer looks at the open windows
 * every 100 ms for a showing JDialog holding a JFileChooser, answers it, then stops itself. The
 * test thread waits for the written file or the cancel flag, then checks that the project still
 * has no file of its own.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.context.ApplicationContext;
import app.project.Project;
import app.startup.Workbench;

/**
 * Project > Export Project... (ExportAction) writes a copy of the open project to the file chosen;
 * the project keeps its own file.
 */
class ExportProjectTest {

    /**
     * JUnit gives each test a new empty directory, so the cancelled test can assert that nothing
     * at all appears in it.
     */
    @TempDir
    File dir;

    /**
     * Set by each test so that close can dispose its main window; it stays null if the start
     * fails, and close then skips the disposal.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void theProjectIsCopiedToTheChosenFile() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        onEdt(() -> project.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false));
        JMenuItem export = onEdt(() -> menuItem(context.getMainWindow().getJMenuBar(), "Export Project..."));
        File file = new File(dir, "copy");
        // The Timer fires on the event thread, which the modal chooser's own event loop keeps
        // dispatching, so it can answer the dialog that doClick opened.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w instanceof JDialog && w.isShowing() ? Components.find((JDialog) w, JFileChooser.class) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        // Posted rather than run through onEdt, so the test thread is not held while the modal
        // chooser is open.
        SwingUtilities.invokeLater(export::doClick);
        // The chosen name "copy" has no extension; the export writes it as "copy.vpp".
        File written = new File(dir, "copy.vpp");
        // Polls at most 100 times, 100 ms apart, about 10 seconds, before the assertions judge the
        // result.
        for (int i = 0; i < 100 && !written.isFile(); i++) {
            Thread.sleep(100);
        }
        answer.stop();
        // An empty task on the event thread returns only after the events queued before it have
        // run, so the export's remaining work is done.
        onEdt(() -> null);
        assertTrue(written.isFile() && written.length() > 0, "the copy was written");
        assertNull(project.getProjectFile(), "the project keeps its own (no) file");
        // Exactly one project file is in the directory: the copy, and no second file.
        assertEquals(1, dir.listFiles((d, name) -> name.endsWith(".vpp")).length);
    }

    /** Cancelling the file dialog writes nothing. */
    @Test
    void aCancelledExportWritesNothing() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        JMenuItem export = onEdt(() -> menuItem(context.getMainWindow().getJMenuBar(), "Export Project..."));
        java.util.concurrent.atomic.AtomicBoolean cancelled = new java.util.concurrent.atomic.AtomicBoolean();
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w instanceof JDialog && w.isShowing() ? Components.find((JDialog) w, JFileChooser.class) : null;
                if (chooser != null) {
                    chooser.setCurrentDirectory(dir);
                    chooser.cancelSelection();
                    cancelled.set(true);
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        SwingUtilities.invokeLater(export::doClick);
        app.chooser.OnEdt.waitFor(cancelled::get);
        answer.stop();
        onEdt(() -> null);
        assertTrue(cancelled.get());
        // The chooser was pointed at this directory before it was cancelled, yet the directory
        // holds no file.
        assertEquals(0, dir.listFiles().length);
        assertNull(context.getProject().getProjectFile());
    }

    /**
     * Matches each menu's direct items by component name rather than by visible text. A null from
     * getItem, as for a separator, is skipped. A missing item throws an AssertionError, so the
     * test fails at the lookup.
     */
    private static JMenuItem menuItem(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }
}
