package app.datatable.ui;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.DiagramPart;
import app.grid.DataTableEditor;
import app.startup.Workbench;
import app.workitem.transit.DataTable;

/**
 * A data table diagram opens in its window as the table's two modes: Configuring shows the table
 * editor, whose add button makes a property and an element column; Operating shows the table built
 * from them.
 */
class DataTableDiagramTest {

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
    void configuredColumnShowsInOperation() throws Exception {
        DiagramPart diagram = startWithNewTable("Costs");
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        ConfigOperationPanel panel = onEdt(() -> Components.find(window, ConfigOperationPanel.class));
        assertNotNull(panel);

        onEdt(() -> {
            radios(panel).get(0).doClick();
            return null;
        });
        DataTableEditor editor = onEdt(() -> Components.find(panel, DataTableEditor.class));
        assertNotNull(editor);
        addColumn(panel, "Property or Tagged Value");
        addColumn(panel, "Element(s) as Column(s)");
        DataTable table = diagram.findPart(false, diagram.getModelRepository());
        assertEquals(2, table.getColumns().metaModelElementCount());
        // the table editor lays its columns out within the window, or at their least widths where
        // the window is narrower (it scrolls on its own)
        onEdt(() -> {
            window.validate();
            return null;
        });
        assertTrue(onEdt(() -> Components.find(panel, DataTableEditor.class).getWidth()
                <= Math.max(window.getWidth(), Components.find(panel, DataTableEditor.class).getMinimumSize().width)));

        // dragging the handle between the two columns 40 pixels right widens the first, as the table keeps it
        double before = new datatable.model.ColumnLayout(table, false).getDistribution()[0];
        onEdt(() -> {
            for (Component c : all(panel)) {
                if (c.getClass().getName().equals("app.grid.ColumnResizeHandle") && c.isShowing()) {
                    java.awt.event.MouseListener[] ls = c.getMouseListeners();
                    java.awt.event.MouseMotionListener[] ms = c.getMouseMotionListeners();
                    for (java.awt.event.MouseListener l : ls) {
                        l.mousePressed(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
                    }
                    for (java.awt.event.MouseMotionListener l : ms) {
                        l.mouseDragged(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0, 0, 42, 2, 1, false));
                    }
                    for (java.awt.event.MouseListener l : ls) {
                        l.mouseReleased(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 42, 2, 1, false));
                    }
                    break;
                }
            }
            return null;
        });
        double after = new datatable.model.ColumnLayout(table, false).getDistribution()[0];
        assertTrue(after > before, before + " -> " + after);

        // Add Row for Calculation gives each column a calculation cell in a new row
        onEdt(() -> {
            for (Component c : all(panel)) {
                if (c instanceof AbstractButton && "Add Row for Calculation...".equals(((AbstractButton) c).getToolTipText())) {
                    ((AbstractButton) c).doClick();
                    break;
                }
            }
            return null;
        });
        assertEquals(1, new datatable.model.ColumnLayout(table, false).getCellGrid(false).columnCount);
        for (app.workitem.transit.ModelElement2 column : table.getColumns().toMetaModelElementArray()) {
            assertEquals(1, ((app.workitem.transit.DataTableColumn) column).getColumnCalsOrCreate(false).metaModelElementCount());
        }

        List<String> texts = onEdt(() -> {
            radios(panel).get(1).doClick();
            return texts(panel.operationPanel.getScrollPane());
        });
        assertTrue(texts.contains("Name"), texts.toString());

        // the transform button opens the diagram's menu
        List<String> items = onEdt(() -> {
            for (Component c : all(panel)) {
                if (c instanceof AbstractButton && "Transformation...".equals(((AbstractButton) c).getToolTipText())) {
                    ((AbstractButton) c).doClick();
                }
            }
            List<String> shown = new ArrayList<>();
            for (Window w : Window.getWindows()) {
                for (Component c : all(w)) {
                    if (c instanceof JMenuItem && c.isShowing()) {
                        shown.add(((JMenuItem) c).getText());
                    }
                }
            }
            return shown;
        });
        assertTrue(items.contains("Rename Diagram...") && items.contains("Form Matrix Diagram..."), items.toString());
    }

    /**
     * Keys typed into a new column's fields reach the column when the field loses the focus (Tab
     * moves it on, Enter adds no line), and the captions show; Operating then offers a row for the
     * first actor, Enter makes the next, the calculated column shows each row's value, and the
     * typed costs (tagged values, which an actor's type does not declare) outlive a mode switch.
     */
    @Test
    void typedFieldsReachTheColumnsAndOperatingMakesTheRows() throws Exception {
        DiagramPart diagram = startWithNewTable("Budget");
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        ConfigOperationPanel panel = onEdt(() -> Components.find(window, ConfigOperationPanel.class));
        onEdt(() -> {
            window.setMaximum(true);
            radios(panel).get(0).doClick();
            Components.find(panel, app.modelcombo.ModelTypeComboBox.class).setSelectedItem("Actor");
            return null;
        });
        addColumn(panel, "Property or Tagged Value");
        addColumn(panel, "Property or Tagged Value");
        type(field(panel, app.grid.ViewElementKind.Caption, 1).getEditor(), "cost\t");
        type(field(panel, app.grid.ViewElementKind.Content, 1).getEditor(), "cost\n\t");
        addColumn(panel, "Calculation");
        type(field(panel, app.grid.ViewElementKind.Caption, 2).getEditor(), "twice\t");
        type(field(panel, app.grid.ViewElementKind.Content, 2).getEditor(), "cost*2\t");
        List<String> columns = onEdt(() -> {
            List<String> read = new ArrayList<>();
            for (app.workitem.transit.ModelElement2 c : diagram.findPart(false, diagram.getModelRepository()).getColumns().toMetaModelElementArray()) {
                app.workitem.transit.DataTableColumn column = (app.workitem.transit.DataTableColumn) c;
                read.add(column.getCaption() + ":" + (column.getKind() == 1 ? column.getCal().getExpression() : column.getProperty().getName()));
            }
            return read;
        });
        assertEquals(List.of("Name:name", "cost:cost", "twice:cost*2"), columns);

        // the captions are readable: the table style's header colours the text and what is under it
        JTextComponent name = field(panel, app.grid.ViewElementKind.Caption, 0).getEditor();
        assertTrue(onEdt(() -> !name.getForeground().equals(name.getBackground())), "a caption shows");

        // Operating: the empty table's row takes the first actor, Enter in its cost makes the next
        onEdt(() -> {
            radios(panel).get(1).doClick();
            return null;
        });
        type(emptyField(panel), "ann\t");
        type(emptyField(panel), "3\n");
        // Enter leaves the user typing in the new row's first field
        keys("bob\t4\t");
        List<String> texts = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertTrue(texts.containsAll(List.of("ann", "bob", "6", "8")), texts.toString());
        onEdt(() -> {
            radios(panel).get(0).doClick();
            radios(panel).get(1).doClick();
            return null;
        });
        texts = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertTrue(texts.containsAll(List.of("ann", "3", "6", "bob", "4", "8")), "the actors keep their typed costs: " + texts);
    }

    /** The Operating table's first empty field. */
    private static Component emptyField(ConfigOperationPanel panel) throws Exception {
        return onEdt(() -> {
            for (Component c : all(panel.operationPanel.getScrollPane())) {
                if (c instanceof javax.swing.JTextArea && ((JTextComponent) c).getText().isEmpty()) {
                    return c;
                }
            }
            return null;
        });
    }

    /** The table editor's field of the kind, the index-th of them. */
    private static app.grid.FieldNode field(ConfigOperationPanel panel, app.grid.ViewElementKind kind, int index) throws Exception {
        return onEdt(() -> {
            List<app.grid.FieldNode> found = new ArrayList<>();
            for (Component c : all(Components.find(panel, DataTableEditor.class))) {
                if (c instanceof app.grid.FieldNode && ((app.grid.FieldNode) c).getKind() == kind) {
                    found.add((app.grid.FieldNode) c);
                }
            }
            return found.get(index);
        });
    }

    /**
     * A click into the field, then each key of the text pressed, typed and released, as the event
     * queue hands them to the component that has the focus; each runs before the next is sent.
     */
    private static void type(Component field, String text) throws Exception {
        java.awt.EventQueue queue = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
        for (int id : new int[] {java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED}) {
            queue.postEvent(new java.awt.event.MouseEvent(field, id, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
        }
        app.chooser.OnEdt.waitFor(field::isFocusOwner);
        keys(text);
    }

    /** Each key of the text pressed, typed and released at the focus owner, one after another. */
    private static void keys(String text) throws Exception {
        java.awt.EventQueue queue = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
        for (char c : text.toCharArray()) {
            int key = java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c);
            onEdt(() -> {
                Component at = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                long now = System.currentTimeMillis();
                queue.postEvent(new java.awt.event.KeyEvent(at, java.awt.event.KeyEvent.KEY_PRESSED, now, 0, key, c));
                queue.postEvent(new java.awt.event.KeyEvent(at, java.awt.event.KeyEvent.KEY_TYPED, now, 0, java.awt.event.KeyEvent.VK_UNDEFINED, c));
                queue.postEvent(new java.awt.event.KeyEvent(at, java.awt.event.KeyEvent.KEY_RELEASED, now, 0, key, c));
                return null;
            });
            onEdt(() -> null);
        }
    }

    /**
     * A table of the stakeholders it holds: Operating shows a row of each, its name in the property
     * column, and an edit in a row is written to that stakeholder.
     */
    @Test
    void rowsShowTheTablesElementsAndEditsWriteBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramPart diagram = onEdt(() -> stakeholderTable("Sponsors", null, null, "CFO", "CIO"));
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        List<String> texts = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertTrue(texts.contains("Who") && texts.contains("CFO") && texts.contains("CIO"), texts.toString());

        onEdt(() -> {
            for (Component c : all(panel.operationPanel.getScrollPane())) {
                if (c instanceof JTextComponent && "CIO".equals(((JTextComponent) c).getText())) {
                    ((JTextComponent) c).setText("CTO");
                    for (java.awt.event.FocusListener l : c.getFocusListeners()) {
                        l.focusLost(new java.awt.event.FocusEvent(c, java.awt.event.FocusEvent.FOCUS_LOST, false));
                    }
                }
            }
            return null;
        });
        List<String> names = new ArrayList<>();
        for (app.workitem.transit.ModelElement2 row : diagram.findPart(false, diagram.getModelRepository()).toChildrenArray()) {
            names.add(row.getName());
        }
        assertEquals(List.of("CFO", "CTO"), names);

        // Enter in a row adds a stakeholder of the table after it, with a row of its own
        int before = onEdt(() -> textFields(panel));
        onEdt(() -> {
            for (Component c : all(panel.operationPanel.getScrollPane())) {
                if (c instanceof JTextComponent && "CTO".equals(((JTextComponent) c).getText())) {
                    java.awt.event.KeyEvent enter = new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED,
                            System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n');
                    for (java.awt.event.KeyListener l : c.getKeyListeners()) {
                        l.keyPressed(enter);
                    }
                }
            }
            return null;
        });
        assertEquals(3, diagram.findPart(false, diagram.getModelRepository()).toChildrenArray().length);
        assertEquals(before + 1, (int) onEdt(() -> textFields(panel)));
    }

    /**
     * A stakeholder made by an element field's Create New (a row's Contacts) is
     * made under the table, where its rows are, so it is a row of the table: the open table lists
     * it at once, as it lists it after the project is saved and opened again.
     */
    @Test
    void anElementMadeByCreateNewIsARowBeforeAndAfterReopen(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> stakeholderTable("Sponsors", null, null, layout -> {
            app.workitem.transit.DataTableColumn contacts = propertyColumn(layout, "contacts");
            contacts.getProperty().setDataType(6);
            contacts.getProperty().setElementRefModelType("EAStakeholder");
            contacts.getProperty().setElementRefCollection(true);
        }, "CFO", "CIO"));
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        // the CFO's Contacts field's arrow, the menu's search field, Create New
        onEdt(() -> {
            List<app.anim.ArtifactPanel> fields = new ArrayList<>();
            for (Component c : all(panel.operationPanel.getScrollPane())) {
                if (c instanceof app.anim.ArtifactPanel) {
                    fields.add((app.anim.ArtifactPanel) c);
                }
            }
            Components.find(fields.get(1), app.widget.HelpButton.class).doClick();
            return null;
        });
        app.modelmenu.ModelElementMenu menu = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                app.modelmenu.ModelElementMenu m = Components.find(w, app.modelmenu.ModelElementMenu.class);
                if (m != null && m.isShowing()) {
                    return m;
                }
            }
            return null;
        });
        type(menu.searchBox.getTextField(), "Dana");
        onEdt(() -> {
            Components.find(menu, JMenuItem.class, "Create New").doClick();
            return null;
        });
        onEdt(() -> null);
        List<String> before = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertEquals(2, before.stream().filter("Dana"::equals).count(), "a row of Dana besides the CFO's contact: " + before);

        java.io.File file = dir.resolve("sponsors.vpp").toFile();
        assertTrue(onEdt(() -> context.saveProjectAs(file) && context.openProject(file)));
        DataTable table = onEdt(() -> {
            for (app.diagram.Diagram d : context.getProject().getDiagramSet().getDiagrams()) {
                if (d instanceof DiagramPart) {
                    context.getProject().getDiagramSet().openDiagram(d);
                    return ((DiagramPart) d).findPart(false, context.getProject().getProjectModel());
                }
            }
            return null;
        });
        ConfigOperationPanel reopened = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        assertEquals(before, onEdt(() -> texts(reopened.operationPanel.getScrollPane())));
        List<String> names = onEdt(() -> {
            List<String> read = new ArrayList<>();
            for (app.workitem.transit.ModelElement2 row : table.toChildrenArray("EAStakeholder")) {
                read.add(row.getName());
            }
            return read;
        });
        assertEquals(List.of("CFO", "CIO", "Dana"), names, "the new stakeholder is the table's, as its rows are");
    }

    /**
     * A row deleted in the stakeholders' grid (Model explorer, the right button on
     * it, Delete, OK) leaves the open table's Operating view: the place where it was drawn is
     * painted again once the events have run, not left showing it until the window is next drawn.
     */
    @Test
    void aRowDeletedInAGridIsNoLongerDrawn() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramPart diagram = onEdt(() -> stakeholderTable("Sponsors", null, null, "CFO", "CIO", "CEO"));
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        ConfigOperationPanel panel = onEdt(() -> Components.find(window, ConfigOperationPanel.class));
        app.workitem.transit.ModelElement2 ceo = onEdt(() -> diagram.findPart(false, diagram.getModelRepository()).toChildrenArray()[2]);
        // where the last row, the CEO's, is drawn in the window
        java.awt.Rectangle row = onEdt(() -> {
            for (Component c : all(panel.operationPanel.getScrollPane())) {
                if (c instanceof JTextComponent && "CEO".equals(((JTextComponent) c).getText())) {
                    return javax.swing.SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), window);
                }
            }
            return null;
        });
        JPopupMenu menu = rightClick(showModelTree(), ceo);
        java.awt.geom.Area painted = new java.awt.geom.Area();
        javax.swing.RepaintManager before = javax.swing.RepaintManager.currentManager(window);
        onEdt(() -> {
            javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
                @Override
                public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
                    synchronized (painted) {
                        if (javax.swing.SwingUtilities.isDescendingFrom(c, window) || javax.swing.SwingUtilities.isDescendingFrom(window, c)) {
                            painted.add(new java.awt.geom.Area(javax.swing.SwingUtilities.convertRectangle(c, new java.awt.Rectangle(x, y, w, h), window)));
                        }
                    }
                    super.addDirtyRegion(c, x, y, w, h);
                }
            });
            return null;
        });
        try {
            javax.swing.SwingUtilities.invokeLater(Components.find(menu, JMenuItem.class, "Delete")::doClick);
            javax.swing.JDialog question = app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing()) {
                        return (javax.swing.JDialog) w;
                    }
                }
                return null;
            });
            onEdt(() -> {
                Components.find(question, javax.swing.JButton.class, "OK").doClick();
                return null;
            });
            app.chooser.OnEdt.waitFor(() -> !texts(panel.operationPanel.getScrollPane()).contains("CEO"));
            onEdt(() -> null);
            assertTrue(ceo.isDeleted());
            assertTrue(onEdt(() -> {
                synchronized (painted) {
                    return painted.contains(row);
                }
            }), "the CEO's row " + row + " is painted again: " + painted.getBounds());
        } finally {
            javax.swing.RepaintManager.setCurrentManager(before);
        }
    }

    /** Project > Explorers..., Model, OK: the Model explorer's tree. */
    private app.modeltree.ModelTree showModelTree() throws Exception {
        javax.swing.JMenu project = context.getMainWindow().getJMenuBar().getMenu(0);
        javax.swing.SwingUtilities.invokeLater(() -> {
            for (int i = 0; i < project.getItemCount(); i++) {
                if (project.getItem(i) != null && "Explorers...".equals(project.getItem(i).getName())) {
                    project.getItem(i).doClick();
                }
            }
        });
        javax.swing.JDialog chooser = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    return (javax.swing.JDialog) w;
                }
            }
            return null;
        });
        return onEdt(() -> {
            Components.find(chooser, javax.swing.JComboBox.class).setSelectedItem("Model");
            Components.find(chooser, javax.swing.JButton.class, "OK").doClick();
            return context.getMainWindow().getModelExplorer().getTree();
        });
    }

    /** The right mouse button on the element's node of the tree: the menu showing once the events have run. */
    private static JPopupMenu rightClick(app.modeltree.ModelTree tree, app.workitem.transit.ModelElement2 element) throws Exception {
        onEdt(() -> {
            javax.swing.tree.DefaultMutableTreeNode root = (javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot();
            for (java.util.Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
                javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() instanceof app.explorer.ExplorerNode && ((app.explorer.ExplorerNode) node.getUserObject()).getElement() == element) {
                    javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(node.getPath());
                    tree.scrollPathToVisible(path);
                    java.awt.Rectangle at = tree.getPathBounds(path);
                    tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                            at.x + 2, at.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
                }
            }
            return null;
        });
        return app.chooser.OnEdt.shown(() -> {
            javax.swing.MenuElement[] shown = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
            return shown.length > 0 && shown[0] instanceof JPopupMenu && ((JPopupMenu) shown[0]).isShowing() ? (JPopupMenu) shown[0] : null;
        });
    }

    /**
     * A data table diagram, opened, whose query keeps the stakeholders (those matching the
     * conditions, where given) and whose one column "Who" shows their names; the table is of the
     * kind given (its own where null) and holds the named stakeholders.
     */
    /** The workbench started, with a new data table diagram of the title open in front. */
    private DiagramPart startWithNewTable(String title) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramPart diagram = onEdt(() -> (DiagramPart) context.getProject().getDiagramSet()
                .createDiagram(DiagramPart.DIAGRAM_TYPE_NAME, title, false, false));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(diagram);
            return null;
        });
        return diagram;
    }

    /** A column added to the layout that shows the rows' property of the name. */
    private static app.workitem.transit.DataTableColumn propertyColumn(datatable.model.ColumnLayout layout, String name) {
        app.workitem.transit.DataTableColumn column = layout.addColumn();
        column.setKind(0);
        column.setProperty((app.workitem.transit.AttributeProperties) column.getModelRepository().createElement("DataTableProperty"));
        column.getProperty().setName(name);
        return column;
    }

    private DiagramPart stakeholderTable(String title, Integer kind, String conditions, String... who) {
        return stakeholderTable(title, kind, conditions, table -> { }, who);
    }

    /** As above, with the columns the given step adds after "Who". */
    private DiagramPart stakeholderTable(String title, Integer kind, String conditions,
            java.util.function.Consumer<datatable.model.ColumnLayout> more, String... who) {
        DiagramPart d = (DiagramPart) context.getProject().getDiagramSet()
                .createDiagram(DiagramPart.DIAGRAM_TYPE_NAME, title, false, false);
        DataTable table = d.findPart(true, d.getModelRepository());
        if (kind != null) {
            table.setKind(kind);
        }
        app.workitem.transit.ElementRefProperties query = (app.workitem.transit.ElementRefProperties)
                d.getModelRepository().createElement("DataTableQuery");
        query.setElementModelType("EAStakeholder");
        if (conditions != null) {
            query.setConditions(conditions);
        }
        table.getOrCreateQueries(true).addElement(query);
        app.workitem.transit.DataTableColumn column = new datatable.model.ColumnLayout(table, false).addColumn();
        column.setCaption("Who");
        column.setKind(0);
        app.workitem.transit.AttributeProperties name = (app.workitem.transit.AttributeProperties)
                d.getModelRepository().createElement("DataTableProperty");
        name.setName("name");
        column.setProperty(name);
        more.accept(new datatable.model.ColumnLayout(table, true));
        for (String one : who) {
            table.createChild("EAStakeholder", one);
        }
        context.getProject().getDiagramSet().openDiagram(d);
        return d;
    }

    /**
     * Calculation cells show their formula's value: a calculated column's and the table's expression
     * for each row over its row's values, a calculation row's over every row's; a value typed into a
     * row computes them again.
     */
    @Test
    void calculationCellsShowTheirFormulasValues() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> stakeholderTable("Budget", null, null, layout -> {
            app.workitem.transit.DataTableColumn cost = propertyColumn(layout, "cost");
            cost.getColumnCalsOrCreate(true).addMetaModelElement(calculation(cost, "sumrows(cost)"));
            app.workitem.transit.DataTableColumn twice = layout.addColumn();
            twice.setKind(1);
            twice.setCal(calculation(twice, "cost*2"));
            // the table's expression for each row, in its last column
            layout.setActive(true);
            layout.addCell(calculation(twice, "cost*10"));
        }, "CFO", "CIO"));
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        onEdt(() -> {
            String[] typed = {"3", "4"};
            int i = 0;
            for (Component c : all(panel.operationPanel.getScrollPane())) {
                if (c instanceof javax.swing.JTextArea && ((JTextComponent) c).getText().isEmpty() && i < 2) {
                    ((JTextComponent) c).setText(typed[i++]);
                    for (java.awt.event.FocusListener l : c.getFocusListeners()) {
                        l.focusLost(new java.awt.event.FocusEvent(c, java.awt.event.FocusEvent.FOCUS_LOST, false));
                    }
                }
            }
            return null;
        });
        List<String> texts = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertTrue(texts.contains("6") && texts.contains("8") && texts.contains("7"), texts.toString());
        assertTrue(texts.contains("30") && texts.contains("40"), "each row's expression: " + texts);
    }

    /**
     * An element column shows a column for each element its query finds, headed by the element's
     * name; the column's calculation row sums the values typed into the rows under each element.
     */
    @Test
    void anElementColumnShowsAColumnPerElement() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> stakeholderTable("Votes", null, null, layout -> {
            app.workitem.transit.DataTableColumn votes = layout.addColumn();
            votes.setKind(2);
            app.workitem.transit.ElementRefProperties query = (app.workitem.transit.ElementRefProperties)
                    votes.getModelRepository().createElement("DataTableQuery");
            query.setElementModelType("EAStakeholder");
            votes.setElementColumns(query);
            votes.setProperty((app.workitem.transit.AttributeProperties) votes.getModelRepository().createElement("DataTableProperty"));
            votes.getProperty().setName("votes");
            votes.getColumnCalsOrCreate(true).addMetaModelElement(calculation(votes, "votes"));
        }, "CFO", "CIO"));
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        onEdt(() -> {
            String[] typed = {"2", "3", "4", "5"};
            int i = 0;
            for (Component c : all(panel.operationPanel.getScrollPane())) {
                if (c instanceof javax.swing.JTextArea && ((JTextComponent) c).getText().isEmpty() && i < 4) {
                    ((JTextComponent) c).setText(typed[i++]);
                    for (java.awt.event.FocusListener l : c.getFocusListeners()) {
                        l.focusLost(new java.awt.event.FocusEvent(c, java.awt.event.FocusEvent.FOCUS_LOST, false));
                    }
                }
            }
            return null;
        });
        List<String> texts = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertEquals(2, texts.stream().filter("CIO"::equals).count(), "a row and a column of the CIO: " + texts);
        assertTrue(texts.contains("6") && texts.contains("8"), "each column's sum: " + texts);
    }

    private static app.workitem.transit.DataTableCal calculation(app.workitem.transit.DataTableColumn column, String formula) {
        app.workitem.transit.DataTableCal cal = (app.workitem.transit.DataTableCal) column.getModelRepository().createElement("DataTableCal");
        cal.setIsExpression(true);
        cal.setExpression(formula);
        return cal;
    }

    private static int textFields(ConfigOperationPanel panel) {
        int count = 0;
        for (Component c : all(panel.operationPanel.getScrollPane())) {
            if (c instanceof JTextComponent) {
                count++;
            }
        }
        return count;
    }

    /** The table's query condition ("name=CFO OR name=CEO") keeps the elements it matches. */
    @Test
    void theQueryConditionsKeepTheMatchingElements() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> stakeholderTable("Chiefs", null, "name=CFO OR name=CEO", "CFO", "CIO", "CEO"));
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        List<String> texts = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertTrue(texts.contains("CFO") && texts.contains("CEO") && !texts.contains("CIO"), texts.toString());
    }

    /** A details table (kind 1): a section per element it holds, the caption beside the value. */
    @Test
    void aDetailsTableShowsASectionPerElement() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> stakeholderTable("Sponsor", 1, null, "CFO", "CIO"));
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        List<String> texts = onEdt(() -> texts(panel.operationPanel.getScrollPane()));
        assertEquals(2, texts.stream().filter("Who"::equals).count(), texts.toString());
        assertTrue(texts.contains("CFO") && texts.contains("CIO"), texts.toString());
    }

    /**
     * The diagram's call to configure (DiagramPart.fire, as the deliverable's Design the Table
     * Structure... makes it) turns its open window to Configuring, and the diagram's window opens
     * again in the mode last chosen.
     */
    @Test
    void configuringModeIsCalledForAndKept() throws Exception {
        DiagramPart diagram = startWithNewTable("Budget");
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        assertTrue(onEdt(() -> radios(panel).get(1).isSelected()), "a new table opens in Operating");

        onEdt(() -> {
            diagram.fire(app.diagram.ModelEvent.TurnOnConfiguringMode);
            return null;
        });
        assertTrue(onEdt(() -> radios(panel).get(0).isSelected()));
        assertTrue(onEdt(() -> Components.find(panel, DataTableEditor.class).isShowing()), "the table editor shows");

        onEdt(() -> {
            context.getProject().getDiagramSet().closeDiagram(diagram);
            context.getProject().getDiagramSet().openDiagram(diagram);
            return null;
        });
        ConfigOperationPanel reopened = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        assertTrue(reopened != panel && onEdt(() -> radios(reopened).get(0).isSelected()));
    }

    /**
     * With five columns, in the window at its opening size, the editor's Add Column... button keeps
     * its size in view: the editor scrolls sideways rather than squeeze its columns below theirs.
     */
    @Test
    void addColumnStaysInViewWithFiveColumns() throws Exception {
        DiagramPart diagram = startWithNewTable("Budget");
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        ConfigOperationPanel panel = onEdt(() -> Components.find(window, ConfigOperationPanel.class));
        onEdt(() -> {
            radios(panel).get(0).doClick();
            return null;
        });
        for (int i = 0; i < 5; i++) {
            addColumn(panel, "Property or Tagged Value");
        }
        AbstractButton add = onEdt(() -> {
            window.validate();
            for (Component c : all(Components.find(panel, DataTableEditor.class))) {
                if (c instanceof AbstractButton && "Add Column...".equals(((AbstractButton) c).getToolTipText())) {
                    return (AbstractButton) c;
                }
            }
            return null;
        });
        assertEquals(720, onEdt(() -> window.getWidth()));
        assertTrue(onEdt(() -> add.getWidth() > 0 && add.getVisibleRect().width == add.getWidth()), onEdt(() -> add.getBounds().toString()));
    }

    /**
     * With Is Specify Column Groupings ticked, a column added in the table editor gets a grouping
     * cell over its caption: the grouping row keeps one cell per caption.
     */
    @Test
    void anAddedColumnGetsItsGroupingCell() throws Exception {
        startWithNewTable("Costs");
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        ConfigOperationPanel panel = onEdt(() -> Components.find(window, ConfigOperationPanel.class));
        onEdt(() -> {
            radios(panel).get(0).doClick();
            Components.find(panel, javax.swing.JCheckBox.class, "Is Specify Column Groupings").doClick();
            return null;
        });
        addColumn(panel, "Property or Tagged Value");
        addColumn(panel, "Property or Tagged Value");
        List<app.grid.ViewElementKind> kinds = onEdt(() -> {
            List<app.grid.ViewElementKind> found = new ArrayList<>();
            for (Component c : all(Components.find(panel, DataTableEditor.class))) {
                if (c instanceof app.grid.FieldNode) {
                    found.add(((app.grid.FieldNode) c).getKind());
                }
            }
            return found;
        });
        assertEquals(3, java.util.Collections.frequency(kinds, app.grid.ViewElementKind.Caption), kinds.toString());
        assertEquals(3, java.util.Collections.frequency(kinds, app.grid.ViewElementKind.Grouping), kinds.toString());
    }

    /** The table editor's + button, then the column menu's item. */
    private static void addColumn(ConfigOperationPanel panel, String kind) throws Exception {
        onEdt(() -> {
            for (Component c : all(Components.find(panel, DataTableEditor.class))) {
                if (c instanceof app.widget.HelpButton && ((AbstractButton) c).getActionListeners().length > 0) {
                    ((AbstractButton) c).doClick();
                    break;
                }
            }
            for (Window w : Window.getWindows()) {
                JMenuItem item = Components.find(w, JMenuItem.class, kind);
                if (item != null && item.isShowing()) {
                    item.doClick();
                    return null;
                }
            }
            throw new AssertionError("no column menu");
        });
    }

    private static List<app.controls.RadioButton> radios(Container c) {
        List<app.controls.RadioButton> result = new ArrayList<>();
        for (Component child : all(c)) {
            if (child instanceof app.controls.RadioButton) {
                result.add((app.controls.RadioButton) child);
            }
        }
        return result;
    }

    private static List<String> texts(Container c) {
        List<String> result = new ArrayList<>();
        for (Component child : all(c)) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) {
                result.add(((JLabel) child).getText());
            } else if (child instanceof JTextComponent) {
                result.add(((JTextComponent) child).getText());
            }
        }
        return result;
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
}
