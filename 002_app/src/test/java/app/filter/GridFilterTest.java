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

    @Test
    void theFilterTextKeepsTheMatchingRows() throws Exception {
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
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount()) < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("Pay", "Place Order"), onEdt(() -> names(panel)));

        onEdt(() -> {
            panel.getFilterField().textField.setText("order");
            panel.getFilterField().textField.postActionEvent();
            return null;
        });
        assertEquals(List.of("Place Order"), onEdt(() -> names(panel)));

        onEdt(() -> {
            panel.getFilterField().textField.setText("");
            panel.getFilterField().textField.postActionEvent();
            return null;
        });
        assertEquals(List.of("Pay", "Place Order"), onEdt(() -> names(panel)));
    }

    /** The search box selects the rows whose searched columns hold its text, the filter aside. */
    @Test
    void theSearchTextSelectsTheMatchingRows() throws Exception {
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
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount()) < 2; i++) {
            Thread.sleep(50);
        }
        onEdt(() -> {
            searchField(panel).setText("pay");
            return null;
        });
        for (int i = 0; i < 50 && onEdt(() -> table.getSelectedRowCount()) != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("Pay"), onEdt(() -> {
            int column = table.convertColumnIndexToView(panel.getTableModel().getNameColumn());
            List<String> selected = new ArrayList<>();
            for (int r : table.getSelectedRows()) {
                selected.add(String.valueOf(table.getValueAt(r, column)));
            }
            return selected;
        }));
    }

    /** The grid's search box: the text field its search listens to. */
    private static javax.swing.text.JTextComponent searchField(java.awt.Container root) {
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
        int column = table.convertColumnIndexToView(panel.getTableModel().getNameColumn());
        List<String> names = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            names.add(String.valueOf(table.getValueAt(r, column)));
        }
        names.sort(null);
        return names;
    }
}
