/*
 * Starts a workbench, opens a grid on the event thread, and drives the grid's scope combo the way
 * a user would. An entry that opens a dialog is selected with invokeLater, and the dialog is found
 * by the panel it shows. A row or list item is chosen in it and OK is clicked, after which the
 * grid's scope type, scope values, combo entry and rows are read. Clicks go to components as
 * dispatched mouse events. The second test scopes an Actor grid by a data table diagram and then
 * by the All Diagrams and No Diagram entries, which are set directly on the event thread.
 */
package app.scope;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;

/**
 * A grid's scope combo, as a user picks its entries: Model/Package... opens the tree of the
 * project's packages, whose checked package becomes the grid's scope (scope 1) and the combo's
 * entry; Diagrams... opens the list of the project's diagrams by name, whose chosen one becomes the
 * scope (scope 3, its name) and the combo's entry.
 */
class GridScopeDialogTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Disposes the workbench window only when start() returned a context.
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void theScopeCombosChoicesBecomeTheGridsScope() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        app.workitem.transit.ModelRepository model = context.getProject().getProjectModel();
        // Analyst sits inside the Team package and Outsider outside any package, so scoping to
        // Team leaves one row.
        onEdt(() -> model.createModelElement("Package", "Team").createChild("EARole", "Analyst"));
        onEdt(() -> model.createModelElement("EARole", "Outsider"));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "EARole"));
        // A second diagram, whose name has a blank, is chosen later from the Diagrams... list.
        app.diagram.Diagram other = onEdt(() -> context.getProject().getDiagramSet().createDiagram("BusinessProcessDiagram", "Order process", false, false));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        // GridPanel is the first component of its type found in the opened grid's frame.
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        assertNotNull(panel);

        // Model/Package...: the package tree; Team's check box clicked, OK
        SwingUtilities.invokeLater(() -> panel.getScopeComboBox().setSelectedItem(app.filter.ScopeOption.TO_SELECT_MODEL_PACKAGES));
        // The entry was selected with invokeLater, so the test thread is free to wait here for the
        // package dialog.
        JDialog packages = dialog(FeatureScopePanel.class);
        javax.swing.JTree tree = onEdt(() -> find(packages, javax.swing.JTree.class));
        // Walks the tree rows from the top to the first row whose node holds the proxy of an
        // element named Team. The loop has no other stop, so Team must be among the rows.
        java.awt.Point at = onEdt(() -> {
            int team = 0;
            while (!(((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(team).getLastPathComponent()).getUserObject() instanceof app.workitem.transit.MetaModelProxy)
                    || !"Team".equals(((app.workitem.transit.MetaModelProxy) ((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(team).getLastPathComponent()).getUserObject()).getName())) {
                team++;
            }
            java.awt.Rectangle row = tree.getRowBounds(team);
            // The point is 6 pixels in from the row's left edge, at half the row's height.
            return new java.awt.Point(row.x + 6, row.y + row.height / 2);
        });
        // clicks given to the components, not to the screen: an undecorated X server may leave the
        // dialog elsewhere than where the toolkit places it
        click(tree, at);
        // the click opens the row's editor: its check box, clicked
        javax.swing.JCheckBox box = app.chooser.OnEdt.shown(() -> find(tree, javax.swing.JCheckBox.class));
        click(box, new java.awt.Point(box.getWidth() / 2, box.getHeight() / 2));
        ok(packages);
        assertEquals(1, panel.getGrid().getScopeType());
        assertEquals("Team", onEdt(() -> String.valueOf(panel.getScopeComboBox().getSelectedItem())));
        assertEquals(1, (int) onEdt(() -> panel.getTable().getRowCount()), "only the Team's role");

        // Diagrams...: the diagrams listed by name; Order process (a name with a blank) chosen, OK
        SwingUtilities.invokeLater(() -> panel.getScopeComboBox().setSelectedItem(app.filter.ScopeOption.TO_SELECT_DIAGRAMS));
        JDialog diagrams = dialog(ScopePanel.class);
        String shown = onEdt(() -> {
            ScopePanel list = find(diagrams, ScopePanel.class);
            // The list selection is set directly, and the list's renderer is asked for the label
            // it draws for the other diagram, which shows what the list displays.
            list.list.setSelectedValue(other, false);
            return ((javax.swing.JLabel) list.list.getCellRenderer().getListCellRendererComponent(list.list, other, 0, false, false)).getText();
        });
        ok(diagrams);
        assertEquals(other.getName(), shown, "the diagrams are listed by name");
        assertEquals(3, panel.getGrid().getScopeType());
        // The scope values hold the diagram's name, one entry for the one chosen diagram.
        assertArrayEquals(new String[] { other.getName() }, panel.getGrid().getScopeValues());
        assertEquals(other.getName(), onEdt(() -> String.valueOf(panel.getScopeComboBox().getSelectedItem())));
    }

    /**
     * Diagrams... with a data table diagram chosen scopes an Actors grid to the
     * table's rows; All Diagrams gives them too, and No Diagram the actor that is no row.
     */
    @Test
    void aDataTableDiagramsScopeListsItsRows() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        app.workitem.transit.ModelRepository model = context.getProject().getProjectModel();
        // The Vendors data table diagram's table holds Acme Ltd and Borealis. Carol is created in
        // the model outside any table, so there are three actors in all.
        app.diagram.DiagramPart vendors = onEdt(() -> {
            app.diagram.DiagramPart d = (app.diagram.DiagramPart) context.getProject().getDiagramSet()
                    .createDiagram(app.diagram.DiagramPart.DIAGRAM_TYPE_NAME, "Vendors", false, false);
            app.workitem.transit.DataTable table = d.findPart(true, model);
            table.createChild("Actor", "Acme Ltd");
            table.createChild("Actor", "Borealis");
            model.createModelElement("Actor", "Carol");
            return d;
        });
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Actor"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridPanel panel = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        // Waits until all three actors show before the scope changes, so the later counts are
        // measured against a settled table.
        app.chooser.OnEdt.waitFor(() -> panel.getTable().getRowCount() == 3);

        SwingUtilities.invokeLater(() -> panel.getScopeComboBox().setSelectedItem(app.filter.ScopeOption.TO_SELECT_DIAGRAMS));
        JDialog diagrams = dialog(ScopePanel.class);
        onEdt(() -> {
            find(diagrams, ScopePanel.class).list.setSelectedValue(vendors, false);
            return null;
        });
        ok(diagrams);
        assertEquals(java.util.List.of("Acme Ltd", "Borealis"), rowsWhen(panel, 2));
        onEdt(() -> {
            // This entry opens no dialog, so it is set with onEdt directly.
            panel.getScopeComboBox().setSelectedItem(app.filter.ScopeOption.ALL_DIAGRAMS);
            return null;
        });
        assertEquals(java.util.List.of("Acme Ltd", "Borealis"), rowsWhen(panel, 2));
        onEdt(() -> {
            panel.getScopeComboBox().setSelectedItem(app.filter.ScopeOption.NO_DIAGRAM);
            return null;
        });
        assertEquals(java.util.List.of("Carol"), rowsWhen(panel, 1));
    }

    /** The names of the grid's rows, sorted, once it shows the count (or after the bounded wait). */
    private static java.util.List<String> rowsWhen(GridPanel panel, int count) throws Exception {
        app.chooser.OnEdt.waitFor(() -> panel.getTable().getRowCount() == count);
        return onEdt(() -> {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int row = 0; row < panel.getTable().getRowCount(); row++) {
                names.add(panel.getTableModel().getRow(row).getObject().getName());
            }
            // Sorting makes the comparison independent of the table's row order.
            java.util.Collections.sort(names);
            return names;
        });
    }

    /**
     * Sends press, release and click at the point straight to the component on the event thread.
     * Only the press carries the button-1 down mask, and the click count is 1.
     */
    private static void click(java.awt.Component on, java.awt.Point at) throws Exception {
        onEdt(() -> {
            for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED }) {
                on.dispatchEvent(new java.awt.event.MouseEvent(on, id, System.currentTimeMillis(), id == java.awt.event.MouseEvent.MOUSE_PRESSED
                        ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : 0, at.x, at.y, 1, false, java.awt.event.MouseEvent.BUTTON1));
            }
            return null;
        });
        // An empty round trip on the event thread lets events queued by the click run before this
        // method returns.
        onEdt(() -> null);
    }

    /** The dialog showing the panel, waited for. */
    private static JDialog dialog(Class<?> panel) throws Exception {
        // Waits until some showing dialog contains a component of the panel's class.
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, panel) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no dialog of " + panel.getSimpleName());
    }

    /**
     * Clicks every button labelled OK in the dialog's root pane, then makes an empty event-thread
     * round trip so that whatever OK queued runs first.
     */
    private static void ok(JDialog dialog) throws Exception {
        onEdt(() -> {
            for (Component c : all(dialog.getRootPane())) {
                if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())) {
                    ((AbstractButton) c).doClick();
                }
            }
            return null;
        });
        onEdt(() -> null);
    }

    /**
     * Lists every descendant in depth-first order, each component before its children.
     */
    private static java.util.List<Component> all(Container c) {
        java.util.List<Component> result = new java.util.ArrayList<>();
        for (Component child : c.getComponents()) {
            result.add(child);
            if (child instanceof Container) {
                result.addAll(all((Container) child));
            }
        }
        return result;
    }

    /**
     * Returns the first descendant of the type in that order, or null if there is none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : all(c)) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }
}
