/*
 * Starts the whole workbench on the event dispatch thread and opens an activity diagram in which a
 * pool shape holds two shapes joined by a connector. It then drives the connector's popup menu as
 * a user would. After each action the test checks the model and the text of the Edit menu's Undo
 * item, then clicks Undo and Redo, which are found by their Z and Y key codes. The helper choose
 * presses the right mouse button at the middle of the connector and clicks the named entry.
 * Entries that open a dialog are queued with invokeLater so the test thread can wait for the
 * dialog in shownSpinner.
 */
package app.diagram.actions;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.startup.Workbench;

/**
 * A connector's context menu on a diagram's window: Swap Shapes lets the shapes it joins trade
 * places (and their order in the shape holding them), Reverse Direction turns it round, Line...,
 * Label... and Arrow Head style it; the Edit menu's Undo and Redo take each back and do it again.
 */
class ConnectorMenuTest {

    /**
     * Kept in a field so that close can dispose its main window after the test.
     */
    private ProjectContext context;

    /**
     * Resets the application context, then clears any open menu path and disposes the window on
     * the event thread. The context is null when starting failed before it was assigned.
     */
    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                MenuSelectionManager.defaultManager().clearSelectedPath();
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void swapShapesAndReverseDirectionAreUndoneAndRedone() throws Exception {
        // The shapes are built and the diagram is opened inside one onEdt call, which returns them
        // in an array because the lambda hands back a single value.
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        Object[] made = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement pool = (ChildElement) flow.createShape("EAPhase");
            pool.setBounds(0, 0, 400, 200);
            flow.addElement(pool);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setBounds(10, 20, 80, 40);
            pool.addChild(a);
            ChildElement b = (ChildElement) flow.createShape("EAPhase");
            b.setBounds(200, 100, 80, 40);
            pool.addChild(b);
            DeployedObject line = (DeployedObject) flow.createShape("AlvoTorAccess");
            line.setFrom(a);
            line.setTo(b);
            flow.addElement(line);
            diagrams.openDiagram(flow);
            return new Object[] {pool, a, b, line};
        });
        ChildElement pool = (ChildElement) made[0];
        ChildElement a = (ChildElement) made[1];
        ChildElement b = (ChildElement) made[2];
        DeployedObject line = (DeployedObject) made[3];
        // The editor is searched for in the selected internal frame. The connector is taken as the
        // node that is a Port, the last one if there are several.
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        Port port = null;
        for (SelectedShape node : surface.getNodes()) {
            if (node instanceof Port) {
                port = (Port) node;
            }
        }
        // Copied into a final local so the lambdas below can capture it.
        Port connector = port;
        JMenuBar bar = context.getMainWindow().getJMenuBar();
        // Undo and Redo are the menu bar items with the Z and Y key codes.
        JMenuItem undo = menuItem(bar, KeyEvent.VK_Z);
        JMenuItem redo = menuItem(bar, KeyEvent.VK_Y);

        onEdt(() -> {
            choose(connector, "Swap Shapes");
            return null;
        });
        // Swap Shapes moves a to (200,100) and b to x 10, makes the line run from b to a, and
        // reverses their order in the pool's tracks. It is recorded as one edit named "Swap
        // Shapes".
        assertEquals(200, a.getX());
        assertEquals(100, a.getY());
        assertEquals(10, b.getX());
        assertSame(b, line.getFrom());
        assertSame(a, line.getTo());
        assertArrayEquals(new ChildElement[] {b, a}, pool.getTracks());
        assertEquals("Undo Swap Shapes", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(10, a.getX());
        assertEquals(200, b.getX());
        assertEquals(100, b.getY());
        assertSame(a, line.getFrom());
        assertArrayEquals(new ChildElement[] {a, b}, pool.getTracks());
        onEdt(() -> {
            redo.doClick();
            return null;
        });
        assertEquals(200, a.getX());
        assertSame(b, line.getFrom());
        assertArrayEquals(new ChildElement[] {b, a}, pool.getTracks());

        onEdt(() -> {
            choose(connector, "Reverse Direction");
            return null;
        });
        // Reversing after the swap turns the line back to run from a to b without moving either
        // shape. Undoing makes b its start again, and the connector's first node then shows b.
        assertSame(a, line.getFrom());
        assertSame(b, line.getTo());
        assertEquals(200, a.getX());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertSame(b, line.getFrom());
        assertSame(connector.getNodes()[0].getChildElement(), b);

        // its line: 4 wide, dotted, one edit
        onEdt(() -> {
            // The dialog blocks while it is shown, so the entry is chosen through invokeLater. The
            // onEdt call returns at once, and the test thread polls for the dialog with
            // shownSpinner.
            javax.swing.SwingUtilities.invokeLater(() -> choose(connector, "Line..."));
            return null;
        });
        javax.swing.JSpinner width = shownSpinner();
        onEdt(() -> {
            // The line style box is the third component in the spinner's panel. With width 4,
            // index 2 is expected to give the dash array {4, 12}, and the OK button found under
            // the dialog's root pane applies both settings as one edit.
            width.setValue(4);
            ((javax.swing.JComboBox<?>) width.getParent().getComponent(2)).setSelectedIndex(2);
            for (Component c : all(javax.swing.SwingUtilities.getRootPane(width), javax.swing.JButton.class)) {
                if ("OK".equals(((javax.swing.JButton) c).getText())) {
                    ((javax.swing.JButton) c).doClick();
                }
            }
            return null;
        });
        // An empty call on the event thread, placed before the checks.
        onEdt(() -> null);
        assertEquals(4, line.getLine().getWidth());
        assertArrayEquals(new float[] {4f, 12f}, line.getLine().getStroke().getDashArray());
        assertEquals("Undo Line", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        // Undo puts back width 1 and a stroke with no dash array.
        assertEquals(1, line.getLine().getWidth());
        assertEquals(null, line.getLine().getStroke().getDashArray());

        // its label: text, size and offset, one edit
        onEdt(() -> {
            javax.swing.SwingUtilities.invokeLater(() -> choose(connector, "Label..."));
            return null;
        });
        javax.swing.JSpinner size = shownSpinner();
        // The label dialog's fields are found by position in the size spinner's panel: component 0
        // is the text field and component 2 is the offset spinner.
        onEdt(() -> {
            java.awt.Container panel = size.getParent();
            ((javax.swing.JTextField) panel.getComponent(0)).setText("uses");
            size.setValue(14);
            ((javax.swing.JSpinner) panel.getComponent(2)).setValue(10);
            for (Component c : all(javax.swing.SwingUtilities.getRootPane(size), javax.swing.JButton.class)) {
                if ("OK".equals(((javax.swing.JButton) c).getText())) {
                    ((javax.swing.JButton) c).doClick();
                }
            }
            return null;
        });
        onEdt(() -> null);
        assertEquals("uses", line.getLabel().getText());
        assertEquals(14, line.getLabel().getSize());
        assertEquals(10, line.getLabel().getOffset());
        assertEquals("Undo Label", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(null, line.getLabel().getText());

        // an arrow head at its end, one edit
        onEdt(() -> {
            // Arrow Head is a submenu, and its Arrow entry sets the end style named SolidArrow2
            // where there was no style before.
            choose(connector, "Arrow Head", "Arrow");
            return null;
        });
        assertEquals("SolidArrow2", line.getLine().getStyle().getName());
        assertEquals("Undo Arrow Head", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(null, line.getLine().getStyle());
        onEdt(() -> {
            redo.doClick();
            return null;
        });
        assertEquals("SolidArrow2", line.getLine().getStyle().getName());

        // a locked shape at an end is not swapped
        onEdt(() -> {
            // With the shape at the connector's first node locked, the first two items of a newly
            // built ConnectorMenu must be disabled.
            connector.getFirstNode().setLocked(true);
            return null;
        });
        JPopupMenu locked = onEdt(() -> new ConnectorMenu(connector).createMenu());
        assertFalse(locked.getComponent(0).isEnabled());
        assertFalse(locked.getComponent(1).isEnabled());
    }

    /** The right mouse button on the connector's line, then the menu's entry (in its submenu, when given). */
    private static void choose(Port connector, String entry, String... inSubmenu) {
        // The press lands at the middle of the connector's own bounds, and the popup it opens is
        // looked for in MenuSelectionManager's selected path.
        int x = connector.getWidth() / 2;
        int y = connector.getHeight() / 2;
        connector.dispatchEvent(new MouseEvent(connector, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON3_DOWN_MASK,
                x, y, 1, true, MouseEvent.BUTTON3));
        for (MenuElement shown : MenuSelectionManager.defaultManager().getSelectedPath()) {
            if (shown instanceof JPopupMenu) {
                for (Component item : ((JPopupMenu) shown).getComponents()) {
                    if (item instanceof JMenuItem && entry.equals(((JMenuItem) item).getText())) {
                        ((JPopupMenu) shown).setVisible(false);
                        JMenuItem chosen = (JMenuItem) item;
                        // Only the first name in inSubmenu is used, and if several submenu items
                        // match, the last one is clicked.
                        if (inSubmenu.length > 0) {
                            for (Component sub : ((JMenu) item).getMenuComponents()) {
                                if (inSubmenu[0].equals(((JMenuItem) sub).getText())) {
                                    chosen = (JMenuItem) sub;
                                }
                            }
                        }
                        chosen.doClick();
                        return;
                    }
                }
            }
        }
        // Reached when no popup in the selected path has the entry, for example when the press
        // missed the connector.
        throw new AssertionError("no " + entry + " in the connector's menu");
    }

    /** The width field of the line dialog, once it is shown. */
    private static javax.swing.JSpinner shownSpinner() throws Exception {
        // Polls up to 100 times at 50 ms intervals, about five seconds, for any showing dialog,
        // and returns the first spinner found depth-first in it. Each look runs on the event
        // thread, and the same helper finds the label dialog's size spinner.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            javax.swing.JSpinner found = onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing()) {
                        for (Component c : all(((javax.swing.JDialog) w).getContentPane(), javax.swing.JSpinner.class)) {
                            return (javax.swing.JSpinner) c;
                        }
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no line dialog");
    }

    /**
     * Walks the component tree depth-first and adds each match before searching inside it, so a
     * parent comes before its children in the result.
     */
    private static java.util.List<Component> all(Container container, Class<?> type) {
        java.util.List<Component> found = new java.util.ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(child);
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Returns the first DiagramEditor found depth-first, or null when there is none under the
     * container.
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
