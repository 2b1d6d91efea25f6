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
 * filter shows them all again.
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
