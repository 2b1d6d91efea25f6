/*
 * Tests the relationship matrix window by building a model in the repository, creating a
 * MatrixDiagram from row and column type names and a kind, and adding it to the project's diagram
 * set. Each test then takes the ElementNames view from the desktop's selected frame and reads its
 * table on the EDT. Because the tests first poll the table with sleeps, they do not depend on when
 * it is filled. Most of the tests also act on the view, through its combo, its row header menu,
 * its search box or a double click, and check both the table and the MatrixDiagram afterwards. The
 * helpers walk the component tree or wait for cell 0,0, and close disposes the main window after
 * each test.
 */
package app.crm;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.DiagramHolder;
import app.diagram.MatrixDiagram;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SimpleRelationshipModel;

/**
 * A matrix diagram opens in its window as the relationship matrix: the column type's elements
 * down the side, the row type's across, a cell showing the relationship that joins the two with
 * its direction, each row beside its header; a matrix by child marks the elements a row element
 * contains.
 */
class MatrixViewTest {

    /**
     * Set by each test when the workbench starts; it stays null if start fails, so close has
     * nothing to dispose.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Disposing the main window on the EDT keeps one test's windows and frames from being
        // found by the next test.
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void anOpenedMatrixDiagramShowsItsRelationships() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        // One use case, two actors and a flow from Clerk to Login; Guest has no relationship, so
        // its cell must stay unset.
        MatrixDiagram matrix = onEdt(() -> {
            ModelElement2 login = model.createModelElement("UseCase", "Login");
            ModelElement2 clerk = model.createModelElement("Actor", "Clerk");
            model.createModelElement("Actor", "Guest");
            SimpleRelationshipModel flow = (SimpleRelationshipModel) model.createElement("BPSequenceFlow");
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, clerk);
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO, login);
            // addDiagram is called last, after the row names, column names and kind are set; the
            // test then finds the view in the selected frame right away, so it relies on adding
            // the diagram leaving the matrix's window selected.
            MatrixDiagram m = (MatrixDiagram) diagrams.createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Impact", false, false);
            m.setRowNames(new String[] { "UseCase" });
            m.setColumnNames(new String[] { "Actor" });
            // 2 is the kind by relationship; 1, used below, is by child.
            m.setByType(Byte.valueOf((byte) 2));
            diagrams.addDiagram(m);
            return m;
        });
        ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        assertNotNull(view);
        JTable table = view.getTable();
        // Waits up to 100 times 100 ms for both actors to show as rows.
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount()) < 2; i++) {
            Thread.sleep(100);
        }
        onEdt(() -> {
            // The row type, UseCase, gives the single column headed Login, and the column type,
            // Actor, gives the rows down the side.
            assertEquals(1, table.getColumnCount());
            assertEquals("Login", table.getColumnName(0));
            assertEquals(2, table.getRowCount());
            // The order of the actors is not fixed, so Clerk's row is looked up and Guest's is
            // then 1 - clerk.
            int clerk = "Clerk".equals(view.getTableModel().getColumnElement(0).getName()) ? 0 : 1;
            CellValue joined = (CellValue) table.getValueAt(clerk, 0);
            assertTrue(joined.isSet());
            // The flow runs from Clerk on the side to Login across the top, and the link reports
            // that direction as backward for this cell.
            assertTrue(joined.getLink().isBackward(joined));
            CellValue none = (CellValue) table.getValueAt(1 - clerk, 0);
            // Guest's cell passes whether it is null or an unset CellValue.
            assertFalse(none != null && none.isSet());
            return null;
        });
        // each row header row is level with its matrix row
        Thread.sleep(300);
        // Each row of the row header table must match the height of its matrix row, checked after
        // a further 300 ms.
        onEdt(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                assertEquals(table.getRowHeight(i), view.getRowTable().getRowHeight(i));
            }
            return null;
        });
        // The kind given by setByType is what getMatrixType returns.
        assertEquals(2, matrix.getMatrixType());
    }

    /** A double click on a set cell opens the diagram that shows the relationship setting it, with it selected. */
    @Test
    void aDoubleClickedCellOpensItsRelationship() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        app.diagram.DiagramElement shown = onEdt(() -> {
            ModelElement2 login = model.createModelElement("UseCase", "Login");
            ModelElement2 clerk = model.createModelElement("Actor", "Clerk");
            SimpleRelationshipModel flow = (SimpleRelationshipModel) model.createElement("BPSequenceFlow");
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, clerk);
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO, login);
            // An activity diagram whose EAPhase shape carries the flow; this is the diagram the
            // double click must make active.
            app.diagram.DiagramElement flows = (app.diagram.DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flows", false, false);
            app.diagram.ChildElement line = (app.diagram.ChildElement) flows.createShape("EAPhase");
            line.setModelElement(flow);
            flows.addElement(line);
            // The matrix is created after Flows, so its window is the selected one until the
            // double click.
            MatrixDiagram m = (MatrixDiagram) diagrams.createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Opened", false, false);
            m.setRowNames(new String[] { "UseCase" });
            m.setColumnNames(new String[] { "Actor" });
            m.setByType(Byte.valueOf((byte) 2));
            diagrams.addDiagram(m);
            return flows;
        });
        ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        JTable table = view.getTable();
        // Only one actor exists, so cell 0,0 is the Clerk–Login cell; the loop waits until the
        // flow has set it.
        for (int i = 0; i < 100 && !onEdt(() -> table.getRowCount() > 0 && table.getValueAt(0, 0) != null
                && ((CellValue) table.getValueAt(0, 0)).isSet()); i++) {
            Thread.sleep(100);
        }
        onEdt(() -> {
            // The cell is selected before the click, as a real double click would do.
            table.changeSelection(0, 0, false, false);
            // A click count of 2 at (5, 5), which falls inside cell 0,0; the listeners are called
            // directly, so the handling runs inside this EDT task.
            MouseEvent twice = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false);
            for (java.awt.event.MouseListener l : table.getMouseListeners()) {
                l.mouseClicked(twice);
            }
            return null;
        });
        // The double click must have switched the active diagram back to Flows.
        assertEquals(shown, onEdt(() -> diagrams.getActiveDiagram()));
    }

    /** The "By:" combo of the view: another kind rebuilds the matrix by it and is kept with the diagram. */
    @Test
    void anotherKindRebuildsTheMatrixAndIsKept() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        MatrixDiagram matrix = onEdt(() -> {
            ModelElement2 login = model.createModelElement("UseCase", "Login");
            ModelElement2 clerk = model.createModelElement("Actor", "Clerk");
            SimpleRelationshipModel flow = (SimpleRelationshipModel) model.createElement("BPSequenceFlow");
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, clerk);
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO, login);
            MatrixDiagram m = (MatrixDiagram) diagrams.createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Kinds", false, false);
            m.setRowNames(new String[] { "UseCase" });
            m.setColumnNames(new String[] { "Actor" });
            m.setByType(Byte.valueOf((byte) 2));
            diagrams.addDiagram(m);
            return m;
        });
        // A precondition: by relationship, cell 0,0 is set before the kind is changed.
        assertTrue(cellAfterBuild() != null, "by relationship, the flow sets the cell");
        ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        onEdt(() -> {
            // Selecting Byte 1 in the kind combo switches the matrix to by child.
            kindBox(view).setSelectedItem(Byte.valueOf((byte) 1));
            return null;
        });
        JTable table = view.getTable();
        // Polls while the old cell is still set, up to 50 times 100 ms, so the rebuild has cleared
        // it before the next check.
        for (int i = 0; i < 50 && onEdt(() -> {
            CellValue cell = (CellValue) table.getValueAt(0, 0);
            return cell != null && cell.isSet();
        }); i++) {
            Thread.sleep(100);
        }
        // By child, Clerk contains no use case, so the cell is unset.
        assertEquals(null, cellAfterBuild(), "by child, an actor holding no use case sets none");
        // The choice made in the combo is written back into the diagram.
        assertEquals(1, matrix.getMatrixType());
    }

    /**
     * A depth-first walk that returns the first JComboBox whose item 0 is a Byte, or null; empty
     * combos are skipped before getItemAt(0) is read.
     */
    private static javax.swing.JComboBox kindBox(java.awt.Container root) {
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof javax.swing.JComboBox && ((javax.swing.JComboBox) c).getItemCount() > 0
                    && ((javax.swing.JComboBox) c).getItemAt(0) instanceof Byte) {
                return (javax.swing.JComboBox) c;
            }
            if (c instanceof java.awt.Container) {
                javax.swing.JComboBox found = kindBox((java.awt.Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The table's rows (the column types' elements, down the side): their search box keeps those
     * whose name holds its text, and the row header's Move Down moves a row one down.
     */
    @Test
    void theRowsAreSearchedAndMovedDown() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        onEdt(() -> {
            model.createModelElement("UseCase", "Login");
            model.createModelElement("Actor", "Clerk");
            // Neither actor has a relationship; the rows still list both.
            model.createModelElement("Actor", "Guest");
            MatrixDiagram m = (MatrixDiagram) diagrams.createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Actors", false, false);
            m.setRowNames(new String[] { "UseCase" });
            m.setColumnNames(new String[] { "Actor" });
            m.setByType(Byte.valueOf((byte) 2));
            diagrams.addDiagram(m);
            return m;
        });
        ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        JTable table = view.getTable();
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount()) < 2; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        // The order before the move; the search below runs on the moved rows.
        List<String> before = onEdt(() -> rowNames(view));
        assertEquals(2, before.size());

        // Move Down from the first row's header menu
        onEdt(() -> {
            JTable header = view.getRowTable();
            java.awt.Rectangle first = header.getCellRect(0, 0, true);
            // A right-button press with the popup trigger flag set, inside the first header cell;
            // calling the listeners directly on the EDT opens the menu within this task.
            MouseEvent press = new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, first.x + 2, first.y + 2, 1, true, MouseEvent.BUTTON3);
            for (java.awt.event.MouseListener l : header.getMouseListeners()) {
                l.mousePressed(press);
            }
            javax.swing.MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
            // The popup is taken from the menu path's first element, which assumes the press left
            // a menu open.
            javax.swing.JPopupMenu menu = (javax.swing.JPopupMenu) path[0];
            for (java.awt.Component c : menu.getComponents()) {
                if (c instanceof javax.swing.JMenuItem && "Move Down".equals(((javax.swing.JMenuItem) c).getText())) {
                    ((javax.swing.JMenuItem) c).doClick();
                }
            }
            // The menu is hidden so the open path does not leak into the later steps.
            menu.setVisible(false);
            return null;
        });
        // Move Down swaps the first two rows.
        assertEquals(List.of(before.get(1), before.get(0)), onEdt(() -> rowNames(view)));

        // the search box of the rows (the side's, the column types' elements) keeps Guest alone
        onEdt(() -> {
            // "Gu" matches Guest but not Clerk.
            searchField(view, "Search rows").setText("Gu");
            return null;
        });
        // Waits until the filter leaves one row, up to 50 times 100 ms.
        for (int i = 0; i < 50 && onEdt(() -> table.getRowCount()) != 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of("Guest"), onEdt(() -> rowNames(view)));
    }

    /**
     * The same depth-first walk as kindBox, this time matching a HintTextField by its placeholder;
     * null when none matches.
     */
    private static app.textfield.HintTextField searchField(java.awt.Container root, String placeholder) {
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof app.textfield.HintTextField && placeholder.equals(((app.textfield.HintTextField) c).getPlaceholder())) {
                return (app.textfield.HintTextField) c;
            }
            if (c instanceof java.awt.Container) {
                app.textfield.HintTextField found = searchField((java.awt.Container) c, placeholder);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The table's rows are the model's column elements, so getColumnElement is indexed by the
     * table row; only the rows the search keeps are read.
     */
    private static List<String> rowNames(ElementNames view) {
        List<String> names = new java.util.ArrayList<>();
        for (int r = 0; r < view.getTable().getRowCount(); r++) {
            names.add(view.getTableModel().getColumnElement(r).getName());
        }
        return names;
    }

    /** The rules of the kinds: a skipped relationship type sets no cell; a matrix by child marks what a row element contains. */
    @Test
    void skippedTypesAndChildrenDecideTheCells() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        onEdt(() -> {
            // The Sales package contains the Order class, and a flow also runs from Sales to
            // Order, so the cell could be set by either the child or the relationship.
            ModelElement2 pack = model.createModelElement("Package", "Sales");
            ModelElement2 order = model.createModelElement("Class", "Order");
            pack.addChild(order);
            SimpleRelationshipModel flow = (SimpleRelationshipModel) model.createElement("BPSequenceFlow");
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, pack);
            flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO, order);
            MatrixDiagram skipped = (MatrixDiagram) diagrams.createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Skipped", false, false);
            skipped.setRowNames(new String[] { "Package" });
            skipped.setColumnNames(new String[] { "Class" });
            skipped.setByType(Byte.valueOf((byte) 2));
            // The tag filter lists BPSequenceFlow, the flow's own type, so by relationship the
            // cell stays unset.
            skipped.setTagFilter(new String[] { "BPSequenceFlow" });
            diagrams.addDiagram(skipped);
            return null;
        });
        assertEquals(null, cellAfterBuild());
        onEdt(() -> {
            // Added after the skipped matrix, so this is the window cellAfterBuild reads.
            MatrixDiagram children = (MatrixDiagram) diagrams.createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Children", false, false);
            children.setRowNames(new String[] { "Package" });
            children.setColumnNames(new String[] { "Class" });
            children.setByType(Byte.valueOf((byte) 1));
            diagrams.addDiagram(children);
            return null;
        });
        CellValue contained = cellAfterBuild();
        // By child, the cell is set through containment and carries no link.
        assertTrue(contained != null && contained.isSet() && contained.getLink() == null);
    }

    /** The one cell of the matrix in the selected window, once it is built; null where it is not set. */
    private CellValue cellAfterBuild() throws Exception {
        // Finds the view in the selected frame and waits up to 10 s for at least one cell, then a
        // further 300 ms for its value; a set cell 0,0 is returned, anything else gives null.
        ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        JTable table = view.getTable();
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount() * table.getColumnCount()) < 1; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        return onEdt(() -> {
            CellValue cell = (CellValue) table.getValueAt(0, 0);
            return cell != null && cell.isSet() ? cell : null;
        });
    }

}
