/*
 * Starts a full workbench on the event dispatch thread and opens an AlvoTorDiagram named Flow. It
 * renames the diagram through the surface's popup menu, then undoes the rename through the Edit
 * menu. After each step it checks that the strip above the diagram and the main window's labels
 * show the current name. The rename asks through a modal dialog, so a Swing Timer answers its
 * option pane from outside the click that opened it. The context field carries the started
 * workbench to close, which resets the application context and disposes the main window.
 */
package app.raci;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.startup.Workbench;

/**
 * The name strip of an architecture diagram's window follows the diagram's name, however it is
 * renamed: the surface menu's Rename Diagram..., and its Undo.
 */
class DiagramNameStripTest {

    /**
     * Set by the test and read by close to dispose the main window.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });
    }

    @Test
    void theStripFollowsRenameDiagramAndItsUndo() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        java.awt.Container window = onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            diagrams.openDiagram(diagrams.createDiagram("AlvoTorDiagram", "Flow", false, false));
            return context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        });
        // The strip is component 0 of the DiagramPanel in the selected frame's content pane.
        JLabel strip = (JLabel) Components.find(window, DiagramPanel.class).getComponent(0);
        assertEquals("Flow", strip.getText());

        // right click on the surface > Rename Diagram..., "Layers", OK
        Timer answering = new Timer(100, e -> {
            // Every 100 ms the timer scans all windows for a showing dialog whose first content
            // component is an option pane. It puts Layers in as the input value, sets OK as the
            // value so the dialog closes, and then stops itself.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    pane.setInputValue("Layers");
                    pane.setValue(JOptionPane.OK_OPTION);
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answering.start();
        DiagramEditor surface = onEdt(() -> Components.find(window, DiagramEditor.class));
        onEdt(() -> {
            // A right-button press at 40,40, with the popup-trigger flag true, is posted to the
            // system event queue, so the surface handles it through normal dispatch.
            java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new java.awt.event.MouseEvent(surface,
                    java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
                    40, 40, 1, true, java.awt.event.MouseEvent.BUTTON3));
            return null;
        });
        // The supplier gives the Rename Diagram... item only once it is showing, and null before
        // that.
        JMenuItem rename = app.chooser.OnEdt.shown(() -> {
            JMenuItem item = Components.find(surface.getComponentPopupMenu(), JMenuItem.class, "Rename Diagram...");
            return item != null && item.isShowing() ? item : null;
        });
        // The click is queued with invokeLater rather than run inside onEdt, because the input
        // dialog it opens is modal and stays until the timer answers.
        javax.swing.SwingUtilities.invokeLater(rename::doClick);
        // Waits until the timer has stopped and the strip no longer reads Flow, so the next
        // assertion sees the renamed strip.
        app.chooser.OnEdt.waitFor(() -> !answering.isRunning() && !"Flow".equals(strip.getText()));
        assertEquals("Layers", onEdt(strip::getText));
        // The main window's right-hand strip names it so too, nothing selected since
        assertTrue(onEdt(() -> labels(context.getMainWindow().getContentPane()).contains("Layers (AlvoTorDiagram)")));

        // Edit > Undo Rename Diagram
        onEdt(() -> {
            // The Edit menu item is found by the key Z, and its click undoes the rename.
            Components.menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).doClick();
            return null;
        });
        assertEquals("Flow", onEdt(strip::getText));
        assertTrue(onEdt(() -> labels(context.getMainWindow().getContentPane()).contains("Flow (AlvoTorDiagram)")));
    }

    /**
     * Gathers label texts depth first over the whole tree. A JLabel is itself a Container, so its
     * children are searched too.
     */
    private static java.util.List<String> labels(java.awt.Container root) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
            if (c instanceof java.awt.Container) {
                texts.addAll(labels((java.awt.Container) c));
            }
        }
        return texts;
    }
}
