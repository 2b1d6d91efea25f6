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
 * The report columns: a grid's Configure Columns... shows the columns the grid shows on its
 * Show tab; a column taken off there and confirmed with OK is no longer the grid's, and Edit > Undo
 * puts it back as one edit.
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

        JTable table = openColumns(panel);
        ColumnTableModel model = (ColumnTableModel) table.getModel();
        assertEquals(before.length, model.getRowCount(), "the Show tab lists the grid's columns");
        for (ReportColumn column : model.getColumns()) {
            assertTrue(column.isValid(), column.getKey() + " is one the grid's type offers (not shown red)");
        }

        // the last column selected on the Show tab and taken off by the remove button beside it
        String removed = onEdt(() -> {
            table.setRowSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
            return model.getColumnAt(model.getRowCount() - 1).getKey();
        });
        onEdt(() -> {
            // the one enabled button of an icon alone (add stays off without a tree selection)
            List<AbstractButton> remove = new ArrayList<>();
            for (AbstractButton b : all(SwingUtilities.getWindowAncestor(table), AbstractButton.class, new ArrayList<>())) {
                if (b.getIcon() != null && (b.getText() == null || b.getText().isEmpty()) && b.isEnabled() && b.isShowing()) {
                    remove.add(b);
                }
            }
            assertEquals(1, remove.size());
            remove.get(0).doClick();
            return null;
        });
        assertEquals(before.length - 1, (int) onEdt(model::getRowCount));
        ok(table);
        String[] after = onEdt(() -> titles(panel));
        assertEquals(before.length - 1, after.length);
        assertFalse(Arrays.asList(after).contains(removed), removed + " is no longer shown");

        // one edit: Edit > Undo Resize Column shows the column again, Redo takes it off again
        javax.swing.JMenuItem undo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        assertEquals("Undo Resize Column", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(Arrays.asList(before), Arrays.asList(onEdt(() -> titles(panel))));
        onEdt(() -> {
            Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y).doClick();
            return null;
        });
        assertEquals(Arrays.asList(after), Arrays.asList(onEdt(() -> titles(panel))));
    }

    /**
     * A column added on the Show tab (a stakeholder's concern outputs, from the Properties tree)
     * shows its title in the grid's header, and Name set to Ascending on the Sort tab sorts the
     * grid window's rows once OK is pressed.
     */
    @Test
    void anAddedColumnHasItsTitleAndTheSortTabSortsTheRows() throws Exception {
        GridPanel panel = twoRowGrid("EAStakeholder", "Tester", "Architect");
        JTable table = openColumns(panel);
        JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(table);
        onEdt(() -> {
            addShownColumn(dialog, column -> "concernOutputs".equals(column.getKey()));
            JTable sort = null;
            for (JTable t : all(dialog.getContentPane(), JTable.class, new ArrayList<>())) {
                sort = t.getModel() instanceof ColumnCallback.SortModel ? t : sort;
            }
            // the Sort tab lists the shown columns: Name ascending
            javax.swing.JTabbedPane tabs = Components.find(dialog, javax.swing.JTabbedPane.class);
            tabs.setSelectedIndex(1);
            for (int row = 0; row < sort.getRowCount(); row++) {
                if ("Name".equals(sort.getValueAt(row, 0))) {
                    sort.setValueAt("Ascending", row, 1);
                }
            }
            return null;
        });
        ok(table);
        List<String> names = onEdt(() -> {
            List<String> shown = new ArrayList<>();
            for (int row = 0; row < panel.getTable().getRowCount(); row++) {
                shown.add(panel.getTableModel().getRow(panel.getTable().convertRowIndexToModel(row)).getObject().getName());
            }
            return shown;
        });
        assertEquals(List.of("Architect", "Tester"), names, "the grid window is sorted by name");
        String header = onEdt(() -> {
            for (int i = 0; i < panel.getTable().getColumnCount(); i++) {
                javax.swing.table.TableColumn column = panel.getTable().getColumnModel().getColumn(i);
                if ("concernOutputs".equals(((app.workitem.transit.AttributeDefinition) column.getIdentifier()).getKey())) {
                    return (String) column.getHeaderValue();
                }
            }
            return null;
        });
        assertFalse(header == null || header.trim().isEmpty(), "the added column's header has its title: [" + header + "]");
    }

    /**
     * View Count added on the Show tab counts the shapes that show each row's element: the two
     * tasks of a business process diagram imported by Project > Web Diagrams..., each shown once
     * and holding nothing, read 1.
     */
    @Test
    void theViewCountColumnCountsTheShapesShowingTheElement() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        app.diagram.loader.WebDiagramImport.importDiagram(context, "Order", app.diagram.loader.WebDiagramImport.ORDER);
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "BPTask"));
        GridPanel panel = openGrid(grid);
        JTable table = openColumns(panel);
        JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(table);
        onEdt(() -> {
            addShownColumn(dialog, column -> column.getType() == 2);
            return null;
        });
        ok(table);
        java.util.Map<String, Object> counts = onEdt(() -> {
            java.util.Map<String, Object> shown = new java.util.TreeMap<>();
            for (int row = 0; row < panel.getTable().getRowCount(); row++) {
                for (int c = 0; c < panel.getTable().getColumnCount(); c++) {
                    if ("View Count".equals(panel.getTable().getColumnName(c))) {
                        shown.put(String.valueOf(panel.getTable().getValueAt(row, 0)), panel.getTable().getValueAt(row, c));
                    }
                }
            }
            return shown;
        });
        assertEquals(java.util.Map.of("Take order", 1, "Answer call", 1), counts);
    }

    /**
     * A reference list added on the Show tab (an actor's references, which neither actor has) shows
     * an empty cell in each row, and the grid is drawn.
     */
    @Test
    void aReferenceListColumnShowsEmptyCellsForElementsWithoutTheList() throws Exception {
        GridPanel panel = twoRowGrid("Actor", "Buyer", "Seller");
        JTable table = openColumns(panel);
        JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(table);
        onEdt(() -> {
            addShownColumn(dialog, column -> "references".equals(column.getKey()));
            return null;
        });
        ok(table);
        List<String> cells = onEdt(() -> {
            JTable grid2 = panel.getTable();
            List<String> shown = new ArrayList<>();
            for (int c = 0; c < grid2.getColumnCount(); c++) {
                if ("references".equals(((AttributeDefinition) grid2.getColumnModel().getColumn(c).getIdentifier()).getKey())) {
                    for (int row = 0; row < grid2.getRowCount(); row++) {
                        Component cell = grid2.prepareRenderer(grid2.getCellRenderer(row, c), row, c);
                        shown.add(cell instanceof javax.swing.JLabel ? ((javax.swing.JLabel) cell).getText() : String.valueOf(cell));
                    }
                }
            }
            return shown;
        });
        assertEquals(2, cells.size(), "the references column shows a cell in each row");
        assertTrue(cells.stream().allMatch(text -> text == null || text.trim().isEmpty()), cells.toString());
    }

    /**
     * On an Actors grid, the goals the Show tab offers (if any) and Leaf added, OK;
     * a second Configure Columns... lists the grid's columns as they are, and its OK leaves the
     * grid's columns, headers and cells as they were, also after the project is saved and opened
     * again.
     */
    @Test
    void aSecondOkLeavesAnActorsGridsColumnsAsTheyWere(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        GridPanel panel = twoRowGrid("Actor", "Buyer", "Seller");
        JTable table = openColumns(panel);
        onEdt(() -> {
            JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(table);
            addShownColumn(dialog, column -> String.valueOf(column.getKey()).startsWith("goals"));
            addShownColumn(dialog, column -> "leaf".equals(column.getKey()));
            return null;
        });
        ok(table);
        List<String> first = onEdt(() -> shown(panel));
        assertTrue(first.contains("leaf: Leaf"), first.toString());

        JTable again = openColumns(panel);
        List<String> listed = new ArrayList<>();
        for (ReportColumn column : onEdt(() -> ((ColumnTableModel) again.getModel()).getColumns())) {
            listed.add(column.getKey());
        }
        assertEquals(Arrays.asList(onEdt(() -> titles(panel))), listed, "the Show tab lists the grid's columns by their keys");
        ok(again);
        assertEquals(first, onEdt(() -> shown(panel)));

        java.io.File file = dir.resolve("actors.vpp").toFile();
        ModelGrid grid = (ModelGrid) panel.getGrid();
        assertTrue(onEdt(() -> context.saveProjectAs(file) && context.openProject(file)));
        GridPanel reopened = openGrid((ModelGrid) onEdt(() -> context.getProject().getProjectModel().findElement(grid.getId())));
        assertEquals(first, onEdt(() -> shown(reopened)));
    }

    /**
     * An Anchor given to a column on the Show tab (through its table model: the Anchor column
     * shows only for read-only grid views) and confirmed with OK is the column's; Edit > Undo puts
     * back the anchor it had before.
     */
    @Test
    void undoPutsBackTheAnchorAColumnHadBeforeOk() throws Exception {
        GridPanel panel = twoRowGrid("Actor", "Buyer", "Seller");
        String before = onEdt(() -> panel.getTableModel().getColumns()[0].getSourceName());
        JTable table = openColumns(panel);
        onEdt(() -> {
            table.getModel().setValueAt("A", 0, 1);
            return null;
        });
        ok(table);
        assertEquals("A", onEdt(() -> panel.getTableModel().getColumns()[0].getSourceName()));

        javax.swing.JMenuItem undo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(before, onEdt(() -> panel.getTableModel().getColumns()[0].getSourceName()));
    }

    /** Each column of the grid window as "key: header", then its cells' texts, row by row. */
    private static List<String> shown(GridPanel panel) {
        JTable grid = panel.getTable();
        List<String> shown = new ArrayList<>();
        for (int c = 0; c < grid.getColumnCount(); c++) {
            javax.swing.table.TableColumn column = grid.getColumnModel().getColumn(c);
            shown.add(((AttributeDefinition) column.getIdentifier()).getKey() + ": " + column.getHeaderValue());
        }
        for (int row = 0; row < grid.getRowCount(); row++) {
            for (int c = 0; c < grid.getColumnCount(); c++) {
                Component cell = grid.prepareRenderer(grid.getCellRenderer(row, c), row, c);
                shown.add(cell instanceof javax.swing.JLabel ? ((javax.swing.JLabel) cell).getText() : String.valueOf(grid.getValueAt(row, c)));
            }
        }
        return shown;
    }

    /** The workbench started with a grid of the type and two elements of it, the grid opened. */
    private GridPanel twoRowGrid(String type, String first, String second) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, type));
        onEdt(() -> context.getProject().getProjectModel().createElement(type, first));
        onEdt(() -> context.getProject().getProjectModel().createElement(type, second));
        return openGrid(grid);
    }

    /** The grid opened in its window, once its two rows are there. */
    private GridPanel openGrid(ModelGrid grid) throws Exception {
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        app.chooser.OnEdt.waitFor(() -> panel.getTable().getRowCount() == 2);
        return panel;
    }

    /** The Show tab: the column of the Properties trees that matches selected, then the + button beside the trees (the first of + and -). */
    private static void addShownColumn(JDialog dialog, java.util.function.Predicate<ReportColumn> column) {
        for (javax.swing.JTree tree : all(dialog.getContentPane(), javax.swing.JTree.class, new ArrayList<>())) {
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
                Object node = ((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
                if (node instanceof ReportColumn && column.test((ReportColumn) node) && tree.isShowing()) {
                    tree.setSelectionRow(row);
                }
            }
        }
        for (AbstractButton b : all(dialog.getContentPane(), AbstractButton.class, new ArrayList<>())) {
            if (b.getIcon() instanceof app.icon.CachedIcon && b.isShowing()) {
                b.doClick();
                break;
            }
        }
    }

    /** The grid's tool bar Configure Columns...: the Show tab's table of columns, waited for. */
    private static JTable openColumns(GridPanel panel) throws Exception {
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
        return table;
    }

    private static void ok(JTable table) throws Exception {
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
    }
}
