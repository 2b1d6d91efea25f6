package app.editor;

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

/** A class's grid row menu opens the Attributes page of its specification, which writes the names applied. */
class ClassAttributesPageTest {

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
        onEdt(() -> order.createChild("Attribute", "id"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(order.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> new ElementMenuBuilder(panel).buildMenu(panel.getSelectedModelElements(), order));
        JMenuItem attributes = null;
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem && "Attributes...".equals(((JMenuItem) item).getText())) {
                attributes = (JMenuItem) item;
            }
        }
        assertNotNull(attributes);
        SwingUtilities.invokeLater(attributes::doClick);

        JDialog dialog = null;
        for (int wait = 0; dialog == null && wait < 100; wait++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find(w, PropertyEditorPanel.class) != null) {
                    dialog = (JDialog) w;
                }
            }
        }
        assertNotNull(dialog, "the Attributes page opens");
        assertEquals("Attributes - Order", dialog.getTitle());
        PropertyEditorPanel page = find(dialog, PropertyEditorPanel.class);
        JDialog shown = dialog;
        onEdt(() -> {
            assertEquals("id", page.tableModel.getValueAt(0, 0));
            // Add starts editing the new attribute's name
            page.addButton.doClick();
            ((javax.swing.JTextField) page.table.getEditorComponent()).setText("total");
            page.table.getCellEditor().stopCellEditing();
            page.applyButton.doClick();
            shown.dispose();
            return null;
        });
        ModelElement2[] written = order.toChildrenArray("Attribute");
        assertEquals(2, written.length);
        assertEquals("total", written[1].getName());
    }

    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
