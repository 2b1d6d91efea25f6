/*
 * Exercises Project and Edit menu commands by clicking items found by their component name and
 * answering the modal dialogs they open. A modal dialog blocks the event thread call that shows
 * it, so tests that expect one arm answer first and schedule the click with
 * SwingUtilities.invokeLater. answer polls the showing windows with a Swing Timer and applies one
 * predicate per dialog in the given order. Results are checked through files written to the
 * temporary directory, the project the context shows, the field of the element chooser seeded from
 * the clipboard, and frames on the main window's desktop. Every window is disposed after each
 * test.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.startup.Workbench;
import app.workspace.ProjectEntry;
import app.workspace.Workspace;

/**
 * The Project and Edit menu entries over the chooser's small classes: Query Diagrams... (QueryAction,
 * FormatAction, QueryManager), Open... refusing a file that is no project (ProbeUtil's FileValidator),
 * Workspace Projects... (OwnedPanel) and Jump to Element... starting from the clipboard's name
 * (ProbeUtil's ResultProbe).
 */
class ProjectMenuJobsTest {

    /**
     * A fresh directory per test; queryDiagramsClosedWritesNothing checks that it stays empty.
     */
    @TempDir
    File dir;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Disposes every window, which also removes a modal dialog left open by a step that never
        // matched.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void queryDiagramsWritesARowPerDiagramInTheChosenFormat() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            // The name holds a comma, so the expected row has it quoted: "Flow, main".
            context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow, main", false, false);
            context.getProject().getDiagramSet().createDiagram("UseCaseDiagram", "Uses", false, false);
            return null;
        });
        // Given without an extension; the test waits for diagrams.csv, so the chosen format's
        // extension must be added on save.
        File file = new File(dir, "diagrams");
        // the format question: the text format; then the file
        answer(d -> {
            JButton csv = Components.find(d, JButton.class, "Comma-separated text (.csv)");
            if (csv != null) {
                csv.doClick();
            }
            return csv != null;
        }, d -> approve(d, file));
        // invokeLater, because a doClick inside onEdt would not return while the modal question is
        // open, and the test thread would block before it could wait for the file.
        SwingUtilities.invokeLater(menuItem("Query Diagrams...")::doClick);
        File written = new File(dir, "diagrams.csv");
        waitFor(written);
        List<String> lines = Files.readAllLines(written.toPath(), StandardCharsets.UTF_8);
        // Header first; each diagram then gives its name, type and shape count, 0 here because no
        // shape was added.
        assertEquals("Name,Type,Shapes", lines.get(0));
        assertTrue(lines.contains("\"Flow, main\",ActivityDiagram,0"), lines.toString());
        assertTrue(lines.contains("Uses,UseCaseDiagram,0"), lines.toString());
    }

    /** The format question closed: no file is asked for, nothing is written. */
    @Test
    void queryDiagramsClosedWritesNothing() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        java.util.concurrent.atomic.AtomicBoolean closed = new java.util.concurrent.atomic.AtomicBoolean();
        // Disposes the question's dialog without choosing a format, as closing it would.
        answer(d -> {
            JOptionPane pane = Components.find(d, JOptionPane.class);
            if (pane != null) {
                d.dispose();
                closed.set(true);
            }
            return pane != null;
        });
        SwingUtilities.invokeLater(menuItem("Query Diagrams...")::doClick);
        app.chooser.OnEdt.waitFor(closed::get);
        // Gives a file chooser time to show if closing the question went on anyway, before the
        // windows are scanned for one.
        Thread.sleep(300);
        boolean chooserShown = onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && Components.find((JDialog) w, JFileChooser.class) != null) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(closed.get());
        assertTrue(!chooserShown, "no file asked for");
        // Nothing written means the temporary directory holds no file at all.
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    void openRefusesAFileThatIsNoProject() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project shown = context.getProject();
        File empty = new File(dir, "empty.vpp");
        // An empty file with the project extension, so only its content can mark it as no project.
        assertTrue(empty.createNewFile());
        AtomicReference<String> message = new AtomicReference<>();
        // The first step picks the empty file in the chooser; the second records the message of
        // the option pane that follows and closes it.
        answer(d -> approve(d, empty), d -> {
            JOptionPane pane = Components.find(d, JOptionPane.class);
            if (pane != null) {
                message.set(String.valueOf(pane.getMessage()));
                d.dispose();
            }
            return pane != null;
        });
        SwingUtilities.invokeLater(menuItem("Open...")::doClick);
        app.chooser.OnEdt.waitFor(() -> message.get() != null);
        assertEquals("Not a project file: " + empty.getPath(), message.get());
        // The refused file leaves the same project object shown.
        assertSame(shown, context.getProject());
    }

    @Test
    void aWorkspaceProjectChosenOpens() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // Saved in the real workspace directory rather than the temporary one, so the viewer lists
        // it; nanoTime keeps the name apart from other files there, and the finally block deletes
        // it.
        File saved = new File(Workspace.getInstance().getDirectory(), "viewer-" + System.nanoTime() + ".vpp");
        saved.getParentFile().mkdirs();
        try {
            onEdt(() -> {
                Project other = new Project();
                other.getDiagramSet().createDiagram("ActivityDiagram", "Elsewhere", false, false);
                return other.saveProjectAs(saved);
            });
            Project shown = context.getProject();
            // doClick runs inside onEdt and findDialog looks up the viewer straight after, so it
            // must be showing by then and the click must return.
            JDialog viewer = onEdt(() -> {
                menuItem("Workspace Projects...").doClick();
                return findDialog("Workspace Projects");
            });
            onEdt(() -> {
                @SuppressWarnings("unchecked")
                JList<ProjectEntry> list = Components.find(viewer, JList.class);
                // Compares absolute paths so that a relative entry still matches; if several
                // entries match, the last one stays selected.
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if (new File(list.getModel().getElementAt(i).getPath()).getAbsoluteFile().equals(saved.getAbsoluteFile())) {
                        list.setSelectedIndex(i);
                    }
                }
                return null;
            });
            // Clicks Yes on the next modal dialog that has such a button.
            answer(d -> {
                JButton yes = Components.find(d, JButton.class, "Yes");
                if (yes != null) {
                    yes.doClick();
                }
                return yes != null;
            });
            // Scheduled with invokeLater since the Yes question is modal; the test thread then
            // waits until a different project is shown.
            SwingUtilities.invokeLater(Components.find(viewer, JButton.class, "Open")::doClick);
            app.chooser.OnEdt.waitFor(() -> context.getProject() != shown);
            assertNotSame(shown, context.getProject());
            assertEquals(saved.getAbsoluteFile(), context.getProject().getProjectFile().getAbsoluteFile());
            // Not displayable means the viewer was disposed, not just hidden.
            assertTrue(!onEdt(viewer::isDisplayable), "the viewer goes once the project opened");
        } finally {
            Files.deleteIfExists(saved.toPath());
        }
    }

    @Test
    void jumpToElementStartsWithTheCopiedName() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            // The clipboard is set before the chooser is shown, so the chooser can read the copied
            // text when it opens.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Invoices"), null);
            context.showElementChooser();
            return null;
        });
        ElementChooser chooser = onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ElementChooser && w.isShowing()) {
                    return (ElementChooser) w;
                }
            }
            return null;
        });
        assertEquals("Invoices", onEdt(() -> chooser.getField().getText()));

        // more than one line is no name: the search starts empty
        ElementChooser again = onEdt(() -> {
            // The first chooser is disposed before the second is shown so that the loop below
            // cannot return it again.
            chooser.dispose();
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Invoices\nContracts"), null);
            context.showElementChooser();
            for (Window w : Window.getWindows()) {
                if (w instanceof ElementChooser && w.isShowing()) {
                    return (ElementChooser) w;
                }
            }
            return null;
        });
        assertEquals("", onEdt(() -> again.getField().getText()));
    }

    @Test
    void openResourceShowsADiagramsPictureAFileOfTheProjectAndAnAddress() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File outside = new File(dir, "notes.txt");
        Files.write(outside.toPath(), "outside".getBytes(StandardCharsets.UTF_8));
        onEdt(() -> {
            // One shape with bounds is added so that the drawn picture has content and a width
            // above zero.
            app.diagram.DiagramElement diagram = (app.diagram.DiagramElement) context.getProject().getDiagramSet()
                .createDiagram("ActivityDiagram", "Overview", false, false);
            app.diagram.ChildElement phase = (app.diagram.ChildElement) diagram.createShape("EAPhase");
            phase.setBounds(10, 10, 80, 40);
            diagram.addElement(phase);
            // try-with-resources closes the stream, so the bytes are in the project file before
            // showResource reads them.
            try (java.io.OutputStream out = context.getProject().getProjectFiles().create("readme.txt").openOutputStream()) {
                out.write("inside".getBytes(StandardCharsets.UTF_8));
            }
            return null;
        });
        // Enters the resource string in the input pane and sets OK as its value, which closes the
        // pane as the OK button would.
        answer(d -> {
            JOptionPane pane = Components.find(d, JOptionPane.class);
            if (pane != null) {
                pane.setInputValue("diagram:Overview");
                pane.setValue(JOptionPane.OK_OPTION);
            }
            return pane != null;
        });
        SwingUtilities.invokeLater(menuItem("Open Resource...")::doClick);
        javax.swing.JInternalFrame picture = null;
        // Polls up to 100 times, every 100 ms, for a desktop frame named after the resource
        // string; if none comes, picture stays null and the next line fails.
        for (int i = 0; i < 100 && picture == null; i++) {
            Thread.sleep(100);
            picture = onEdt(() -> {
                for (javax.swing.JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                    if ("diagram:Overview".equals(f.getName())) {
                        return f;
                    }
                }
                return null;
            });
        }
        javax.swing.JLabel shown = Components.find(picture.getContentPane(), javax.swing.JLabel.class);
        assertTrue(shown.getIcon() != null && shown.getIcon().getIconWidth() > 0, "the diagram drawn");

        // showResource opens a project file name and a file URI directly, with no question asked.
        javax.swing.JTextArea inside = onEdt(() -> Components.find(context.showResource("readme.txt").getContentPane(), javax.swing.JTextArea.class));
        assertEquals("inside", inside.getText());
        javax.swing.JTextArea address = onEdt(() -> Components.find(context.showResource(outside.toURI().toString()).getContentPane(), javax.swing.JTextArea.class));
        assertEquals("outside", address.getText());
        // what no kind finds, or finds nothing under, resolves to no provider
        ProviderFactory providers = ProviderFactory.getInstance();
        assertEquals(null, providers.resolveProvider(context.getProject(), "missing.txt"));
        assertEquals(null, providers.resolveProvider(context.getProject(), "diagram:Nothing"));
        assertEquals(null, providers.resolveProvider(context.getProject(), new File(dir, "gone.txt").toURI().toString()));
    }

    /**
     * Returns the first showing dialog whose title matches exactly, or null.
     */
    private static JDialog findDialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Returns false on a dialog without a file chooser, so answer keeps this step for the next
     * dialog.
     */
    private static boolean approve(JDialog dialog, File file) {
        JFileChooser chooser = Components.find(dialog, JFileChooser.class);
        if (chooser != null) {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        }
        return chooser != null;
    }

    /** Answers the modal dialogs shown next, in turn, each step once it found its dialog. */
    @SafeVarargs
    private static void answer(Predicate<JDialog>... steps) {
        // The step index sits in an array so that the listener lambda can change it. The timer
        // fires every 100 ms on the event thread, which keeps running inside a modal dialog's own
        // event loop. Each tick advances at most one step, only when the predicate returns true.
        // For queryDiagramsWritesARowPerDiagramInTheChosenFormat: one tick clicks CSV on the
        // question (index 0 to 1), a later tick approves the chooser (1 to 2), and the timer
        // stops. A step that never matches leaves the timer running.
        int[] next = {0};
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (next[0] < steps.length && w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()
                        && steps[next[0]].test((JDialog) w)) {
                    next[0]++;
                    break;
                }
            }
            if (next[0] == steps.length) {
                timer.stop();
            }
        });
        timer.start();
    }

    /**
     * Waits up to about ten seconds for a non-empty file, then 200 ms more for the writer to
     * finish; if it never appears, it returns anyway and the read that follows fails.
     */
    private static void waitFor(File file) throws InterruptedException {
        for (int i = 0; i < 100 && !(file.isFile() && file.length() > 0); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
    }

    /**
     * Same search as a static lookup, but it takes the bar from the context's main window, so it
     * needs the workbench started.
     */
    private JMenuItem menuItem(String name) {
        JMenuBar bar = context.getMainWindow().getJMenuBar();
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
