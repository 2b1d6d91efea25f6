/*
 * The test starts the workbench, saves a project into a temporary folder and runs a Process menu
 * entry through run, which waits until the new process diagram is in front. click sends a press,
 * release and click to the diagram surface while a Swing Timer answers every JOptionPane it finds,
 * and returns the titles and messages it saw. This is done first for ELSATRA ADM and then, after
 * Save and New, for Project Management Process, and each time the process's kind is checked after
 * Yes and after No. close resets ApplicationContext and disposes every window.
 */
package app.elsatra;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.priromex.DiagramEditor;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureElement;

/**
 * A Shift-click on the diagram of the process that Process > ELSATRA ADM or Project Management
 * Process ran asks its own converter's question: Yes converts the process, No changes nothing; a
 * plain click asks nothing.
 */
class ShiftClickConvertTest {

    /**
     * The folder the projects are saved into before a process runs.
     */
    @TempDir
    File dir;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // ApplicationContext is reset and every window disposed, so the next test starts from a
        // fresh workbench.
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void aShiftClickOnAProcessDiagramAsksItsConverterFirst() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // The project is saved to a file before the process runs.
        Components.projectMenu(context.getMainWindow(), "Save as...", new File(dir, "elsatra.vpp"));
        ArchitectureElement elsatra = run("ELSATRA ADM");
        assertEquals(List.of(), click(0, "Yes"), "a plain click asks nothing");
        assertEquals(List.of("Author ELSATRA: Convert to Author?"), click(InputEvent.SHIFT_DOWN_MASK, "Yes"));
        // After Yes the process's kind is 2, and the Process menu then offers the authoring entry.
        assertEquals(2, onEdt(elsatra::getKind));
        assertNotNull(Components.menuEntry(context.getMainWindow(), "Process", "Author Deliverable Repository"), "the Process menu follows");
        onEdt(() -> {
            // Finding the menu entry can leave a menu path selected; clearing it keeps the open
            // menu from taking the next clicks.
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
        assertEquals(List.of("Author ELSATRA: Convert to ELSATRA?"), click(InputEvent.SHIFT_DOWN_MASK, "No"));
        assertEquals(2, onEdt(elsatra::getKind), "No changes nothing");

        // a new project's Project Management Process: its own converter alone asks
        onEdt(() -> {
            // The converted project is saved before New, so New does not stop to ask about unsaved
            // changes.
            Components.find(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), javax.swing.JMenuItem.class, "Save").doClick();
            Components.find(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), javax.swing.JMenuItem.class, "New").doClick();
            return null;
        });
        Components.projectMenu(context.getMainWindow(), "Save as...", new File(dir, "managed.vpp"));
        ArchitectureElement managed = run("Project Management Process");
        assertEquals(List.of("Author Project Management Process: Convert to Author?"), click(InputEvent.SHIFT_DOWN_MASK, "Yes"));
        assertEquals(2, onEdt(managed::getKind));
        assertEquals(List.of("Author Project Management Process: Convert to Project Management Process?"), click(InputEvent.SHIFT_DOWN_MASK, "No"));
    }

    /** The Process menu's entry run: the process whose diagram it shows in front. */
    private ArchitectureElement run(String entry) throws Exception {
        SwingUtilities.invokeLater(Components.menuEntry(context.getMainWindow(), "Process", entry)::doClick);
        // Waits until the active diagram's root is an ArchitectureElement, which shows the process
        // has been built and its diagram is in front.
        app.chooser.OnEdt.afterTask(() -> context.getProject().getDiagramSet().getActiveDiagram() != null
                && context.getProject().getDiagramSet().getActiveDiagram().getRootElement(true) instanceof ArchitectureElement);
        return onEdt(() -> (ArchitectureElement) context.getProject().getDiagramSet().getActiveDiagram().getRootElement(true));
    }

    /** A left click (with the modifiers) on the empty surface of the diagram in front, each question answered: the questions asked. */
    private List<String> click(int modifiers, String answer) throws Exception {
        // The Timer adds on the event thread while the test thread returns the list, so a
        // thread-safe list is used.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every 100 ms the Timer looks for a showing dialog that holds a JOptionPane, records its
        // title and message and clicks the answer; it also fires while a modal question is open.
        Timer answering = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() && w instanceof JDialog ? Components.find((JDialog) w, JOptionPane.class) : null;
                if (pane != null) {
                    asked.add(((JDialog) w).getTitle() + ": " + pane.getMessage());
                    Components.find(pane, JButton.class, answer).doClick();
                }
            }
        });
        answering.start();
        try {
            onEdt(() -> {
                DiagramEditor surface = Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class);
                // The click must land on the diagram that is in front in the project, not on some
                // other frame.
                assertSame(context.getProject().getDiagramSet().getActiveDiagram(), surface.getDiagram());
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    // Only the press carries the button-down mask; with modifiers 0 this is a
                    // plain click, with SHIFT_DOWN_MASK a Shift-click.
                    int button = id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
                    // The point 300, 200 is taken as empty surface, so the click hits the diagram
                    // itself rather than a shape.
                    surface.dispatchEvent(new MouseEvent(surface, id, System.currentTimeMillis(), modifiers | button, 300, 200, 1, false, MouseEvent.BUTTON1));
                }
                return null;
            });
        } finally {
            // Stopped in finally, so no answering Timer outlives a failed click.
            answering.stop();
        }
        return asked;
    }
}
