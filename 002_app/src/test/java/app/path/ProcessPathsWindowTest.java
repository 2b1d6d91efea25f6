/*
 * Starts the whole workbench and builds a business process diagram: a start event, a fork into
 * Pack and Bill, a join, and an end event. It opens the diagram and clicks the window's Paths
 * button. The resulting dialog is found by polling the open windows for one that holds a JTable,
 * and its rows and any JLabel are checked. A second pass adds a Review task with no incoming flow
 * that feeds the join, and expects the paths to stop before the join with the join's error shown.
 * Every Swing access goes through onEdt.
 */
package app.path;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

/**
 * Paths on a business process diagram's window: the paths from its start event through a fork and
 * its join are tabled, each element once; a join that a flow from nowhere also leads to waits in
 * vain and is named with its error.
 */
class ProcessPathsWindowTest {

    private ProjectContext context;

    /**
     * Disposes the main window after each test so a started workbench does not stay open. context
     * stays null if startup failed.
     */
    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void pathsOfAProcessAreTabledAndAnUnreachableJoinIsNamed() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        // The diagram and the join are returned in an array so the second pass can connect a new
        // task to the same join.
        Object[] made = onEdt(() -> {
            Diagram process = diagrams.createDiagram("BusinessProcessDiagram", "Order", false, false);
            ChildElement start = shape(process, "BPStartEvent", null);
            ChildElement fork = shape(process, "BPGateway", null);
            ChildElement pack = shape(process, "BPTask", "Pack");
            ChildElement bill = shape(process, "BPTask", "Bill");
            ChildElement join = shape(process, "BPGateway", null);
            ChildElement end = shape(process, "BPEndEvent", null);
            connect(process, start, fork);
            connect(process, fork, pack);
            connect(process, fork, bill);
            connect(process, pack, join);
            connect(process, bill, join);
            connect(process, join, end);
            diagrams.openDiagram(process);
            return new Object[] {process, join};
        });
        JTable table = table(clickPaths());
        // Six rows: start, fork, Pack, Bill, join and end. Each element appears once even though
        // two flows reach the join.
        assertEquals(6, table.getRowCount());
        int tasks = table.getColumnModel().getColumnIndex("BPTask name");
        List<Object> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Only task rows have a value in the BPTask name column. The other rows are null and
            // are skipped, which leaves Pack then Bill.
            if (table.getValueAt(row, tasks) != null) {
                names.add(table.getValueAt(row, tasks));
            }
        }
        assertEquals(List.of("Pack", "Bill"), names);
        // No label in the dialog means no element was left pending.
        assertNull(onEdt(() -> findComponent(SwingUtilities.getWindowAncestor(table), JLabel.class)));
        dispose(table);

        // a task no flow leads to, joined to the join: the join never gets all its paths
        onEdt(() -> {
            Diagram process = (Diagram) made[0];
            // Review has no incoming flow, so it is never reached, and the join waits for it
            // forever.
            connect(process, shape(process, "BPTask", "Review"), (ChildElement) made[1]);
            return null;
        });
        JTable again = table(clickPaths());
        assertEquals(4, again.getRowCount(), "start, fork and the two tasks; the join waits");
        JLabel pending = (JLabel) onEdt(() -> findComponent(SwingUtilities.getWindowAncestor(again), JLabel.class));
        assertNotNull(pending);
        assertEquals("BPGateway: Element waiting for unreachable path", pending.getText());
        dispose(again);
    }

    /**
     * The click is queued with invokeLater so this thread can keep polling while the click runs.
     * The loop checks every 50 ms, up to 100 times (about five seconds), for a showing dialog that
     * contains a table; after that it fails.
     */
    private JDialog clickPaths() throws Exception {
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        AbstractButton paths = onEdt(() -> (AbstractButton) button(window, "Paths"));
        SwingUtilities.invokeLater(paths::doClick);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            JDialog shown = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && findComponent(w, JTable.class) != null) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            if (shown != null) {
                return shown;
            }
        }
        throw new AssertionError("no paths shown");
    }

    private static JTable table(JDialog dialog) throws Exception {
        return onEdt(() -> (JTable) findComponent(dialog, JTable.class));
    }

    /**
     * Disposes the dialog that holds the table, so the next search does not find the old dialog
     * still showing.
     */
    private static void dispose(JTable table) throws Exception {
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(table).dispose();
            return null;
        });
    }

    /**
     * A null name leaves the shape without a model element, as the events and gateways here have.
     * The fixed bounds give every shape a size.
     */
    private static ChildElement shape(Diagram diagram, String type, String name) {
        ChildElement shape = (ChildElement) diagram.createShape(type);
        if (name != null) {
            shape.setModelElement(diagram.getModelRepository().createElement(type, name));
        }
        shape.setBounds(10, 10, 40, 40);
        diagram.addElement(shape);
        return shape;
    }

    private static void connect(Diagram diagram, ChildElement from, ChildElement to) {
        DeployedObject flow = (DeployedObject) diagram.createShape("BPSequenceFlow");
        flow.setFrom(from);
        flow.setTo(to);
        diagram.addElement(flow);
    }

    /**
     * Depth-first search for the first button whose text equals the given text. Returns null if
     * none is found.
     */
    private static Component button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that checks each child before its descendants and returns the first
     * component of the given type, or null.
     */
    private static Component findComponent(Container container, Class<?> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = findComponent((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
