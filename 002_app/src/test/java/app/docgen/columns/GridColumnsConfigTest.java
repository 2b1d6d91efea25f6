package app.docgen.columns;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.AttributeDefinition;

/**
 * Job 4, the report columns: a grid's Configure Columns... shows the columns the grid shows on its
 * Show tab; a column taken off there and confirmed with OK is no longer the grid's.
 */
class GridColumnsConfigTest {

    private ProjectContext context;

    @AfterEach
    void close() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    private static <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                all((Container) c, type, found);
            }
        }
        return found;
    }

    private static JTable columnTable() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                for (JTable table : all(((JDialog) w).getContentPane(), JTable.class, new ArrayList<>())) {
                    if (table.getModel() instanceof ColumnTableModel) {
                        return table;
                    }
                }
            }
        }
        return null;
    }

    private static String[] titles(GridPanel panel) {
        List<String> titles = new ArrayList<>();
        for (AttributeDefinition column : panel.getTableModel().getColumns()) {
            titles.add(column.getKey());
        }
        return titles.toArray(new String[0]);
    }

    @Test
    void configureColumnsShowsTheGridsColumnsAndOkWritesTheChoiceBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> Components.find(window, GridPanel.class));
        String[] before = onEdt(() -> titles(panel));
        assertTrue(before.length > 1, "the use case grid has its basic columns");

        AbstractButton configure = onEdt(() -> {
            for (AbstractButton b : all(panel, AbstractButton.class, new ArrayList<>())) {
                if ("Configure Columns...".equals(b.getToolTipText())) {
                    return b;
                }
            }
            return null;
        });
        assertNotNull(configure, "the grid's tool bar has Configure Columns...");
        SwingUtilities.invokeLater(configure::doClick);
        JTable table = null;
        for (int i = 0; i < 400 && (table = onEdt(GridColumnsConfigTest::columnTable)) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(table, "the column configuration shows");
        ColumnTableModel model = (ColumnTableModel) table.getModel();
        assertEquals(before.length, model.getRowCount(), "the Show tab lists the grid's columns");
        for (ReportColumn column : model.getColumns()) {
            assertTrue(column.isValid(), column.getKey() + " is one the grid's type offers (not shown red)");
        }

        String removed = onEdt(() -> model.removeColumnAt(model.getRowCount() - 1).getKey());
        JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(table);
        onEdt(() -> {
            for (AbstractButton b : all(dialog.getContentPane(), AbstractButton.class, new ArrayList<>())) {
                if ("OK".equals(b.getText())) {
                    b.doClick();
                    return null;
                }
            }
            throw new AssertionError("the dialog has an OK button");
        });
        String[] after = onEdt(() -> titles(panel));
        assertEquals(before.length - 1, after.length);
        assertFalse(Arrays.asList(after).contains(removed), removed + " is no longer shown");
    }
}
