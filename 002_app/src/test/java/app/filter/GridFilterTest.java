/*
 * Tests the rows a use case grid shows. useCaseGrid starts the workbench, creates the grid with
 * "Place Order" and "Pay", opens it, refreshes it and waits for both rows. The first test sets the
 * filter field's text and fires its action. The second types into the search box, found by its
 * FilterModel document listener, and waits for one selected row. The third draws "Place Order" on
 * a use case diagram and switches the ScopeComboBox between ALL_DIAGRAMS, NO_DIAGRAM and PROJECT,
 * with scoped polling each time. names reads the Name column and sorts it, so the expected lists
 * do not depend on row order.
 */
package app.filter;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;

/**
 * The grid's filter field: Enter in it keeps the rows whose cells hold its text, and an empty
 * filter shows them all again. Its search box selects the rows that hold its text.
 */
class GridFilterTest {

    /**
     * Assigned by useCaseGrid or by the scope test, and disposed by close when set.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /** The workbench with the use case grid of "Place Order" and "Pay" open in front, its rows shown. */
    private GridPanel useCaseGrid() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Place Order"));
        onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Pay"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        onEdt(() -> {
            panel.refresh();
            return null;
        });
        JTable table = panel.getTable();
        // Waits up to 100 × 50 ms for both rows. On timeout the panel is returned anyway, and the
        // name asserts then fail.
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount()) < 2; i++) {
            Thread.sleep(50);
        }
        return panel;
    }

    @Test
    void theFilterTextKeepsTheMatchingRows() throws Exception {
        GridPanel panel = useCaseGrid();
        assertEquals(List.of("Pay", "Place Order"), onEdt(() -> names(panel)));

        onEdt(() -> {
            // Setting the text alone does not filter. postActionEvent notifies the field's action
            // listeners as Enter would. The lowercase "order" must still keep "Place Order", so
            // the filter's match ignores case.
            panel.getFilterField().textField.setText("order");
            panel.getFilterField().textField.postActionEvent();
            return null;
        });
        assertEquals(List.of("Place Order"), onEdt(() -> names(panel)));

        onEdt(() -> {
            // An empty filter text followed by the same action must bring back both rows.
            panel.getFilterField().textField.setText("");
            panel.getFilterField().textField.postActionEvent();
            return null;
        });
        assertEquals(List.of("Pay", "Place Order"), onEdt(() -> names(panel)));
    }

    /** The search box selects the rows whose searched columns hold its text, the filter aside. */
    @Test
    void theSearchTextSelectsTheMatchingRows() throws Exception {
        GridPanel panel = useCaseGrid();
        JTable table = panel.getTable();
        onEdt(() -> {
            // No action event is sent here: the search reacts to the text change itself, and the
            // loop then waits up to 50 × 50 ms for exactly one selected row.
            searchField(panel).setText("pay");
            return null;
        });
        for (int i = 0; i < 50 && onEdt(() -> table.getSelectedRowCount()) != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("Pay"), onEdt(() -> {
            int column = table.convertColumnIndexToView(panel.getTableModel().getNameColumn());
            List<String> selected = new ArrayList<>();
            // getSelectedRows returns view indexes, matching the view row that getValueAt takes.
            for (int r : table.getSelectedRows()) {
                selected.add(String.valueOf(table.getValueAt(r, column)));
            }
            return selected;
        }));
    }

    /** The scope combo: all diagrams keeps the use cases drawn on a diagram, no diagram the others. */
    @Test
    void theDiagramScopesKeepTheUseCasesOnOrOffDiagrams() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        onEdt(() -> {
            // Only "Place Order" gets a shape on the "Ordering" diagram; "Pay" stays on no
            // diagram. The two scopes below tell them apart by that.
            app.workitem.transit.ModelElement2 drawn = context.getProject().getProjectModel().createElement("UseCase", "Place Order");
            context.getProject().getProjectModel().createElement("UseCase", "Pay");
            app.diagram.DiagramElement d = (app.diagram.DiagramElement) context.getProject().getDiagramSet()
                    .createDiagram("UseCaseDiagram", "Ordering", false, false);
            app.diagram.ChildElement shape = (app.diagram.ChildElement) d.createShape("UseCase");
            shape.setModelElement(drawn);
            d.addElement(shape);
            // The grid opens in the same EDT step, after the diagram already holds the drawn use
            // case.
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        onEdt(() -> {
            panel.refresh();
            return null;
        });
        JTable table = panel.getTable();
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount()) < 2; i++) {
            Thread.sleep(50);
        }
        // Each scope is checked against its expected rows. PROJECT lists both use cases whether
        // drawn or not.
        assertEquals(List.of("Place Order"), scoped(panel, ScopeOption.ALL_DIAGRAMS, List.of("Place Order")));
        assertEquals(List.of("Pay"), scoped(panel, ScopeOption.NO_DIAGRAM, List.of("Pay")));
        assertEquals(List.of("Pay", "Place Order"), scoped(panel, ScopeOption.PROJECT, List.of("Pay", "Place Order")));
    }

    /** The grid's rows once the scope is chosen (waiting up to three seconds for the expected ones). */
    private static List<String> scoped(GridPanel panel, ScopeOption option, List<String> expected) throws Exception {
        onEdt(() -> {
            // Selecting the item in the combo is the only trigger here; the rows are then re-read
            // until they match.
            Components.find(panel, ScopeComboBox.class).setSelectedItem(option);
            return null;
        });
        List<String> names = onEdt(() -> names(panel));
        // Polls at most 60 times, 50 ms apart (three seconds), stopping early once the rows equal
        // expected. The last rows read are returned either way, so a failing assert shows what the
        // grid held.
        for (int i = 0; i < 60 && !expected.equals(names); i++) {
            Thread.sleep(50);
            names = onEdt(() -> names(panel));
        }
        return names;
    }

    /** The grid's search box: the text field its search listens to. */
    private static javax.swing.text.JTextComponent searchField(java.awt.Container root) {
        // Walks the component tree depth-first and returns the first text component whose document
        // has a FilterModel among its listeners. Only an AbstractDocument can list its listeners,
        // so other documents are skipped. Returns null if none is found.
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof javax.swing.text.JTextComponent
                    && ((javax.swing.text.JTextComponent) c).getDocument() instanceof javax.swing.text.AbstractDocument) {
                for (javax.swing.event.DocumentListener l : ((javax.swing.text.AbstractDocument) ((javax.swing.text.JTextComponent) c).getDocument()).getDocumentListeners()) {
                    if (l instanceof app.filterfield.FilterModel) {
                        return (javax.swing.text.JTextComponent) c;
                    }
                }
            }
            if (c instanceof java.awt.Container) {
                javax.swing.text.JTextComponent found = searchField((java.awt.Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> names(GridPanel panel) {
        JTable table = panel.getTable();
        // The model's name column is converted to its view index, because getValueAt takes view
        // columns.
        int column = table.convertColumnIndexToView(panel.getTableModel().getNameColumn());
        List<String> names = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            names.add(String.valueOf(table.getValueAt(r, column)));
        }
        // Natural String order is case-sensitive: "Pay" sorts before "Place Order" because 'a'
        // comes before 'l'.
        names.sort(null);
        return names;
    }
}
