/*
 * Tests the Attributes page that PropertyEditorPanel shows for a class. The first test reaches it
 * through a grid row of the full workbench, checks that its buttons lie in view, adds and names an
 * attribute, and applies it. The second test uses New... to create an attribute and sets its type
 * in the properties dialog that opens. The third test uses Edit... to rename an existing
 * attribute, checks the row and the change event, then applies and adds a row. Dialogs that open
 * modally are triggered with invokeLater, so the test thread stays free to find them.
 */
package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.contextmenu.ElementMenuBuilder;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;

/**
 * A class's grid row menu opens the Attributes page of its specification, which writes the names
 * applied; its New... adds an attribute and opens the attribute's properties.
 */
class ClassAttributesPageTest {

    /**
     * Set only by the first test. The after-each hook disposes the main window through it.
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

    @Test
    void aClassesMenuOpensItsAttributesWhichApplyAddsTo() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Class"));
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("Class", "Order"));
        // The existing attribute "id" fills row 0 before anything is added.
        onEdt(() -> order.createChild("Attribute", "id"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridRowPages.clickRowEntry(context, order, "Attributes...");
        JDialog dialog = GridRowPages.showing(PropertyEditorPanel.class);
        assertNotNull(dialog, "the Attributes page opens");
        assertEquals("Attributes - Order", dialog.getTitle());
        PropertyEditorPanel page = find(dialog, PropertyEditorPanel.class);
        // Each button must fit inside the bounds of every parent up to the window, not just exist.
        org.junit.jupiter.api.Assertions.assertTrue(onEdt(() -> inSight(page.removeButton) && inSight(page.applyButton)),
                "Remove and Apply show in the dialog");
        JDialog shown = dialog;
        onEdt(() -> {
            assertEquals("id", page.tableModel.getValueAt(0, 0));
            // Add starts editing the new attribute's name
            page.addButton.doClick();
            ((javax.swing.JTextField) page.table.getEditorComponent()).setText("total");
            // Stopping the edit commits "total" to the table model. Without it, Apply would not
            // see the typed name.
            page.table.getCellEditor().stopCellEditing();
            page.applyButton.doClick();
            shown.dispose();
            return null;
        });
        ModelElement2[] written = order.toChildrenArray("Attribute");
        assertEquals(2, written.length);
        // The new attribute comes after "id", at index 1.
        assertEquals("total", written[1].getName());
    }

    @Test
    void newAddsAnAttributeAndOpensItsPropertiesWhoseOkWritesThem() throws Exception {
        ModelElement2 order = new app.project.Project().getProjectModel().createElement("Class", "Order");
        PropertyEditorPanel page = onEdt(() -> new PropertyEditorPanel(order, "Attribute"));
        // New... opens a modal dialog, so it is clicked later on the event thread, and the test
        // thread then looks for the dialog.
        SwingUtilities.invokeLater(page.newButton::doClick);

        JDialog dialog = app.chooser.OnEdt.shown(() -> {
            // The properties dialog is taken to be the first showing JDialog that contains a
            // JTable.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find(w, javax.swing.JTable.class) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(dialog, "the new attribute's properties open");
        JDialog shown = dialog;
        onEdt(() -> {
            javax.swing.JTable properties = find(shown, javax.swing.JTable.class);
            for (int row = 0; row < properties.getRowCount(); row++) {
                // Column 0 holds the property names. The value for the "Type" row is set in column
                // 1.
                if ("Type".equals(properties.getValueAt(row, 0))) {
                    properties.setValueAt("int", row, 1);
                }
            }
            // all searches the whole dialog tree, so the OK button is found wherever it sits.
            for (javax.swing.JButton button : all(shown, javax.swing.JButton.class)) {
                if ("OK".equals(button.getText())) {
                    button.doClick();
                }
            }
            return null;
        });
        ModelElement2[] attributes = order.toChildrenArray("Attribute");
        assertEquals(1, attributes.length);
        // A newly made attribute gets the default name "property".
        assertEquals("property", attributes[0].getName());
        assertEquals("int", ((app.workitem.transit.Attribute) attributes[0]).getTypeName());
        assertEquals(0, (int) onEdt(() -> page.table.getSelectedRow()), "the new attribute is listed and selected");
    }

    @Test
    void editOpensAnAttributesSpecificationWhoseOkShowsInItsRow() throws Exception {
        ModelElement2 order = new app.project.Project().getProjectModel().createElement("Class", "Order");
        ModelElement2 id = order.createChild("Attribute", "id");
        id.setModelPropertyAsString("visibility", "private");
        PropertyEditorPanel page = onEdt(() -> new PropertyEditorPanel(order, "Attribute"));
        java.util.List<Object> changed = new java.util.ArrayList<>();
        // Collects the new value of each "attributeChanged" event, to check later which element
        // the event reported.
        page.addPropertyChangeListener("attributeChanged", e -> changed.add(e.getNewValue()));
        onEdt(() -> {
            // Row 0 is selected so that Edit acts on "id".
            page.table.getSelectionModel().setSelectionInterval(0, 0);
            return null;
        });
        SwingUtilities.invokeLater(page.editButton::doClick);
        app.ui.ElementDialog dialog = (app.ui.ElementDialog) GridRowPages.showing(app.ui.ElementDialog.class);
        assertNotNull(dialog, "Edit opens the attribute's specification");
        onEdt(() -> {
            dialog.getField(app.ui.ElementDialog.NAME).setValue("key");
            for (javax.swing.JButton button : all(dialog, javax.swing.JButton.class)) {
                if ("OK".equals(button.getText())) {
                    button.doClick();
                }
            }
            return null;
        });
        onEdt(() -> {
            assertEquals("key", page.tableModel.getValueAt(0, 0), "the row shows the name the dialog wrote");
            // Column 2 still shows the visibility "private", which was set before the edit.
            assertEquals("private", page.tableModel.getValueAt(0, 2));
            // Exactly one change event arrived, and it carries the edited element.
            assertEquals(java.util.List.of(id), changed);
            page.applyButton.doClick();
            // This runs after Apply. The test expects the added attribute among the class's
            // children at once, at index 1 after "id".
            page.addRow();
            return null;
        });
        assertEquals("key", id.getName(), "Apply writes it");
        ModelElement2 added = order.toChildrenArray("Attribute")[1];
        org.junit.jupiter.api.Assertions.assertTrue(added.getModelPropertyAsBoolean("structural"), "an added attribute is structural");
    }

    /** Whether the component lies whole within each of its parents up to its window: a user sees it. */
    private static boolean inSight(Component c) {
        // Starts from the component's own size at the origin. Each pass moves the rectangle by the
        // current component's offset within its parent and requires the parent's bounds to contain
        // it. For example, an 80x25 button at (10, 300) in a 400x310 parent gives a bottom edge of
        // 325, which is more than 310, so the result is false.
        java.awt.Rectangle r = new java.awt.Rectangle(c.getSize());
        // The loop stops at the first Window, so the window's own place on screen is never
        // checked.
        for (Component p = c; !(p instanceof Window); p = p.getParent()) {
            r.translate(p.getX(), p.getY());
            if (!new java.awt.Rectangle(p.getParent().getSize()).contains(r)) return false;
        }
        return true;
    }

    /**
     * Collects the component and all its descendants of the type, depth first. A parent comes
     * before its children, and children follow the getComponents order.
     */
    private static <T> java.util.List<T> all(Component component, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) component).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }
}
