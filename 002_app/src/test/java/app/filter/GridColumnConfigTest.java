package app.filter;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;

/**
 * A grid's Configure Columns: a column taken out of the shown columns in the dialog leaves the
 * grid on OK, the others stay.
 */
class GridColumnConfigTest {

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
    void aColumnRemovedInTheDialogLeavesTheGrid() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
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
        assertTrue(onEdt(() -> columns(panel.getTable())).contains("Primary Actors"));

        AbstractButton configure = onEdt(() -> {
            for (Component c : all(panel)) {
                if (c instanceof AbstractButton && "Configure Columns...".equals(((AbstractButton) c).getToolTipText())) {
                    return (AbstractButton) c;
                }
            }
            return null;
        });
        assertNotNull(configure);
        SwingUtilities.invokeLater(configure::doClick);
        JDialog dialog = waitForDialog();
        onEdt(() -> {
            JTable shown = null;
            for (Component c : all(dialog)) {
                if (c instanceof JTable) {
                    shown = (JTable) c;
                    break;
                }
            }
            for (int r = 0; r < shown.getRowCount(); r++) {
                for (int c = 0; c < shown.getColumnCount(); c++) {
                    if ("Primary Actors".equals(String.valueOf(shown.getValueAt(r, c)))) {
                        shown.setRowSelectionInterval(r, r);
                    }
                }
            }
            assertTrue(shown.getSelectedRowCount() == 1, "the column is listed in the dialog");
            // the remove button beside the shown columns (an icon only)
            removeButton(dialog).doClick();
            button(dialog, "OK").doClick();
            return null;
        });
        List<String> columns = onEdt(() -> columns(panel.getTable()));
        assertFalse(columns.contains("Primary Actors"), columns.toString());
        assertTrue(columns.contains("Name"), columns.toString());
    }

    private static AbstractButton removeButton(Container root) {
        for (Component c : all(root)) {
            if (c instanceof AbstractButton) {
                for (java.awt.event.ActionListener l : ((AbstractButton) c).getActionListeners()) {
                    if (l.getClass().getName().equals("app.docgen.columns.RefreshActionListener")) {
                        return (AbstractButton) c;
                    }
                }
            }
        }
        throw new AssertionError("no remove button");
    }

    private static List<String> columns(JTable table) {
        List<String> names = new ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) {
            names.add(table.getColumnName(c));
        }
        return names;
    }

    private static AbstractButton button(Container root, String text) {
        for (Component c : all(root)) {
            if (c instanceof AbstractButton && (text.equals(((AbstractButton) c).getText()) || text.equals(((AbstractButton) c).getToolTipText()))) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<Component> all(Container c) {
        List<Component> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            result.add(child);
            if (child instanceof Container) {
                result.addAll(all((Container) child));
            }
        }
        return result;
    }

    private static JDialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }
}
