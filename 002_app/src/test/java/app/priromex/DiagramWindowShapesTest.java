/*
 * Drives the whole workbench on the Swing event thread. It starts the workbench, creates and opens
 * a diagram, finds the DiagramEditor inside the selected internal frame, drags a figure, then
 * checks the Edit menu's Undo and Redo items and Ctrl+wheel zoom against the model shape. Swing
 * work goes through onEdt, which hands back the lambda's result for the test to use. The context
 * field carries the started workbench to the after-each hook, which resets the undo history and
 * disposes the main window.
 */
package app.priromex;

import static app.chooser.Components.menuItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.startup.Workbench;
import ui.zoompane.ZoomLabel;

import static app.chooser.OnEdt.onEdt;

/**
 * A diagram opened from the workbench shows its shapes on its window; a shape dragged there is
 * put back by the Edit menu's Undo and moved again by its Redo; Ctrl+wheel zooms the diagram and
 * its zoom label tells the zoom.
 */
class DiagramWindowShapesTest {

    /**
     * Set only once Workbench.start has returned; if it stays null the hook skips disposing the
     * window.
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
    void openedDiagramShowsItsShapesAndTheEditMenuUndoesAMove() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement shape = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return a;
        });
        // Relies on openDiagram having made the new diagram's frame the desktop's selected frame;
        // the editor may sit at any depth in its content pane.
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        assertNotNull(surface);
        assertEquals(1, surface.getNodes().size());
        SelectedShape figure = surface.getNodes().iterator().next();
        assertEquals(new Rectangle(10, 10, 80, 40), figure.getBounds());

        onEdt(() -> {
            // Drags from (5, 5) to (55, 35), a move of (50, 30) at zoom 100: x goes 10 to 60 and y
            // 10 to 40.
            drag(figure, 5, 5, 55, 35);
            return null;
        });
        assertEquals(60, shape.getX());
        // Undo and Redo are found by their accelerator keys Z and Y, not by text; the Undo text
        // names the last edit, "Undo Move".
        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        JMenuItem redo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Y);
        assertTrue(undo.isEnabled());
        assertEquals("Undo Move", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        // Undo puts back both the model's x and the figure's bounds.
        assertEquals(10, shape.getX());
        assertEquals(new Rectangle(10, 10, 80, 40), figure.getBounds());
        assertTrue(redo.isEnabled());
        onEdt(() -> {
            redo.doClick();
            return null;
        });
        // Redo repeats the whole move; y is checked this time, 10 + 30 = 40.
        assertEquals(40, shape.getY());

        onEdt(() -> {
            // A wheel event with Ctrl down and rotation -1 raises the diagram zoom from 100 to
            // 125; the figure of the model shape (60, 40, 80, 40) then scales by 1.25 to (75, 50,
            // 100, 50).
            surface.dispatchEvent(new MouseWheelEvent(surface, MouseEvent.MOUSE_WHEEL, 0L, InputEvent.CTRL_DOWN_MASK,
                    5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
            return null;
        });
        assertEquals(125, shape.getDiagram().getZoomLevel());
        assertEquals(new Rectangle(75, 50, 100, 50), figure.getBounds());
        // the zoom label tells the new zoom over the diagram's top right corner
        ZoomLabel label = onEdt(() -> (ZoomLabel) findLabel(SwingUtilities.getRootPane(surface).getLayeredPane()));
        assertNotNull(label);
        assertTrue(label.isVisible());
        assertEquals("125", label.getText());
    }

    /**
     * Looks only at the container's direct children and answers the first ZoomLabel, or null.
     */
    private static Component findLabel(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof ZoomLabel) {
                return child;
            }
        }
        return null;
    }

    /**
     * Press and drag carry the button-1 down mask and the release carries none, as a real button
     * release would.
     */
    private static void drag(SelectedShape figure, int x0, int y0, int x1, int y1) {
        figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
        figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_DRAGGED, 0L, MouseEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
        figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_RELEASED, 0L, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Depth-first search that answers the first DiagramEditor found, or null when there is none.
     */
    private static DiagramEditor find(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof DiagramEditor) {
                return (DiagramEditor) child;
            }
            if (child instanceof Container) {
                DiagramEditor found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
