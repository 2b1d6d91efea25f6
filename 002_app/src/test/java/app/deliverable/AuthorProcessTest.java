/*
 * Drives the workbench's Process > Author Process entry through real Swing windows. Each test
 * starts a workbench on the event thread and finds the entry by its text. It then clicks the entry
 * through SwingUtilities.invokeLater, which leaves the test thread free to find and answer the
 * modal dialogs the click opens. Results are read back from the project model through
 * ArchiveSupport.findProcess and the project's diagram set. The context field is set by each test
 * and read by close, which resets the application context and disposes the main window after every
 * test.
 */
package app.deliverable;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.shapes.ProcessDiagram;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureElement;

/**
 * Process > Author Process in the workbench: a saved project gets a new enterprise process, named
 * as asked, whose business process diagram opens on a process diagram surface presenting it.
 */
class AuthorProcessTest {

    /**
     * JUnit's per-test temporary directory, where the project files are saved.
     */
    @TempDir
    File dir;

    /**
     * Assigned only once Workbench.start returns; it stays null if a test throws before then.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Resets the application-wide singleton so that state from this test does not carry into
        // the next.
        ApplicationContext.getInstance().reset();
        // Null when the workbench never started, in which case there is no main window to dispose.
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Linear search over the menu's items by exact text, returning null when nothing matches;
     * JMenu.getItem yields null for entries such as separators, hence the null check.
     */
    private static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /**
     * Polls through OnEdt.shown for the first showing JDialog in Window.getWindows order; when
     * several dialogs show, that order decides which one is returned.
     */
    private static JDialog showingDialog() throws Exception {
        return app.chooser.OnEdt.shown(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    @Test
    void anUnsavedProjectIsToBeSavedFirstAndCancellingMakesNoProcess() throws Exception {
        // An empty argument array starts the workbench with a new project that has never been
        // saved.
        context = onEdt(() -> Workbench.start(new String[0]));
        JMenuItem author = onEdt(() -> {
            JMenu process = Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, "Process");
            process.doClick();
            return item(process, "Author Process");
        });
        // Queued rather than clicked in place, because the click opens modal dialogs; clicking
        // from this thread would block it before it could answer them.
        SwingUtilities.invokeLater(author::doClick);
        // Told to save first (OK), then asked for the project's file: cancelled.
        JDialog told = showingDialog();
        // The first dialog is the save-first notice, and the file chooser only follows once its OK
        // is clicked.
        assertNotNull(told, "the project is to be saved first");
        onEdt(() -> {
            Components.find((Container) told, JButton.class, "OK").doClick();
            return null;
        });
        // The chooser is not a window itself, so every showing dialog is searched for one that
        // contains a JFileChooser.
        javax.swing.JFileChooser chooser = app.chooser.OnEdt.shown(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && Components.find((Container) window, javax.swing.JFileChooser.class) != null) {
                    return Components.find((Container) window, javax.swing.JFileChooser.class);
                }
            }
            return null;
        });
        assertNotNull(chooser, "the project's file is asked");
        javax.swing.JFileChooser asked = chooser;
        onEdt(() -> {
            // Cancelling the file chooser is the path that must leave the project without a
            // process.
            asked.cancelSelection();
            return null;
        });
        // Waits on an empty event-thread task between the cancel and the model check.
        onEdt(() -> null);
        // Kind 2 with a null third argument is the same lookup the authoring test uses to find the
        // process it makes; null here means cancelling made nothing.
        assertNull(onEdt(() -> ArchiveSupport.findProcess(context.getProject(), Integer.valueOf(2), null)), "no process is made");
    }

    @Test
    void authorProcessMakesTheNamedProcessAndOpensItsDiagram() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // Saving first skips the save-first notice, so the first dialog the click opens is the
        // name prompt.
        onEdt(() -> context.saveProjectAs(new File(dir, "process.vpp")));
        JMenuItem author = onEdt(() -> {
            JMenu process = Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, "Process");
            process.doClick();
            return item(process, "Author Process");
        });
        assertNotNull(author, "the Process menu offers Author Process");
        SwingUtilities.invokeLater(author::doClick);

        JDialog ask = showingDialog();
        assertNotNull(ask, "the process's name is asked");
        onEdt(() -> {
            // The dialog's first text field takes the name, and "Enterprise" is checked against
            // the made process below.
            Components.find((Container) ask, JTextField.class).setText("Enterprise");
            Components.find((Container) ask, JButton.class, "OK").doClick();
            return null;
        });
        onEdt(() -> null);

        ArchitectureElement process = onEdt(() -> ArchiveSupport.findProcess(context.getProject(), Integer.valueOf(2), null));
        assertNotNull(process, "an authored process is made");
        assertEquals("Enterprise", process.getName());
        // The process holds its diagram's id, which is resolved through the project's diagram set.
        Diagram diagram = onEdt(() -> context.getProject().getDiagramSet().getDiagram(process.getDiagramId()));
        assertEquals("BusinessProcessDiagram", diagram.getDiagramType());
        // A non-null owner means the diagram was opened on a surface, and the presentation check
        // ties that surface to this same process object.
        ProcessDiagram surface = onEdt(() -> ProcessDiagram.ownerOf(diagram));
        assertNotNull(surface, "the process's diagram opens in its window");
        assertSame(process, onEdt(() -> surface.getPresentation().getElement()));
        // The process also records a second diagram id, for its repository, and that id must
        // resolve in the same set.
        assertNotNull(onEdt(() -> context.getProject().getDiagramSet().getDiagram(process.getArchitectureRepositoryDiagramId())),
                "with its deliverable repository");
    }

    @Test
    void saveAsOfTheProjectHoldingTheProcessIsRefusedAndWritesNothing() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // Brings the project, saved under the given file, to a state that holds a process before
        // Save as is tried.
        Components.authorProcess(context, new File(dir, "process.vpp"));
        // getMenu(0) is the menu bar's first menu, and its entry is found by exact text in the
        // popup.
        JMenuItem saveAs = onEdt(() -> Components.find(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "Save as..."));
        SwingUtilities.invokeLater(saveAs::doClick);
        JDialog told = showingDialog();
        javax.swing.JOptionPane message = onEdt(() -> Components.find((Container) told, javax.swing.JOptionPane.class));
        // The text is read from the option pane when one exists and from the dialog title
        // otherwise, so either way of showing the refusal passes.
        assertEquals("Cannot save as project which contains enterprise process.", message == null ? told.getTitle() : message.getMessage());
        onEdt(() -> {
            Components.find((Container) told, JButton.class, "OK").doClick();
            return null;
        });
        // no file is asked for, so none is written
        assertFalse(onEdt(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog)));
    }
}
