/*
 * Checks that References > Add Shape... on a grid row stores a reference to the chosen shape in
 * the model element. The test builds a model element shown by a shape in a business process
 * diagram, plus a use-case grid holding a new element, Pay. It right-clicks Pay's row, clicks the
 * submenu item, and accepts the shape offered in an option dialog. Then it reads Pay's
 * "references" property and resolves the stored target id back to the same shape.
 */
package app.references;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.modelref.ReferenceResolver;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelItem;

/** The References page of an element's specification, opened from its grid row's References menu. */
class ReferencesPanelTest {

    /**
     * Kept in a field so the AfterEach method can close the workbench when a test fails.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // The field stays null when the workbench never started, and then there is nothing to
        // dispose.
        if (context != null) {
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // Every dialog is disposed, including one left open by a failed assertion,
                    // before the main window goes.
                    if (w instanceof JDialog) {
                        w.dispose();
                    }
                }
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /** References > Add Shape... with a shape of a diagram chosen: the reference points at that shape. */
    @Test
    void aShapeChosenIsTheShapeTheReferencePointsAt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ChildElement shape = onEdt(() -> {
            // A model element shown by a shape in a diagram is set up so that Add Shape... has a
            // shape to offer.
            ModelElement2 contracts = context.getProject().getProjectModel().createModelElement("BPGroup", "Contracts");
            DiagramElement diagram = (DiagramElement) context.getProject().getDiagramSet().createDiagram("BusinessProcessDiagram", "Overview", false, false);
            ChildElement made = (ChildElement) diagram.createShape("BPGroup");
            made.setModelElement(contracts);
            diagram.addElement(made);
            return made;
        });
        // Pay is created after the grid, which is why the panel is refreshed before its row is
        // selected.
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        ModelElement2 pay = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Pay"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        // After openDiagram, the selected internal frame of the desktop is the grid's window.
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        JPopupMenu menu = onEdt(() -> {
            panel.refresh();
            panel.selectObject(pay.getMetaModelProxy());
            JTable table = panel.getTable();
            Rectangle at = table.getCellRect(table.getSelectedRow(), 0, true);
            // A synthetic right-button press, flagged as a popup trigger, lands 2 pixels inside
            // the first cell of the selected row.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
            // The opened popup is taken from the selection manager's path. Clearing the path
            // closes the menu, but its items stay reachable for the search below.
            MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return shown.length > 0 && shown[0] instanceof JPopupMenu ? (JPopupMenu) shown[0] : null;
        });
        assertNotNull(menu, "the row's menu");
        JMenuItem addShape = null;
        // Only the References submenu is searched; if several items had the label, the last one
        // found would be kept.
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenu && "References".equals(((JMenu) item).getText())) {
                for (Component sub : ((JMenu) item).getMenuComponents()) {
                    if (sub instanceof JMenuItem && "Add Shape...".equals(((JMenuItem) sub).getText())) {
                        addShape = (JMenuItem) sub;
                    }
                }
            }
        }
        assertNotNull(addShape, "References > Add Shape...");
        // invokeLater keeps the test thread free while the click's dialogs are up.
        SwingUtilities.invokeLater(addShape::doClick);
        // the element's References page opens, then the shape is asked for; the one offered is chosen
        JDialog ask = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(ask, "the Shape question");
        onEdt(() -> {
            // OK accepts the shape the question offers.
            find(ask, JButton.class, "OK").doClick();
            return null;
        });
        // The property is polled, since the reference may be stored only after the dialog closes.
        ElementCollection references = app.chooser.OnEdt.shown(() -> pay.getModelPropertyAsMetaModelElementCollection("references", false));
        assertNotNull(references);
        ModelItem reference = (ModelItem) references.toMetaModelElementArray()[0];
        // The stored reference is of the SHAPE kind and holds the shape's id as its target.
        assertEquals(ReferencesPanel.SHAPE, reference.getModelPropertyAsString(ModelItem.TYPE));
        assertEquals(shape.getId(), reference.getTargetId());
        // The resolver maps the stored id back to the very shape object.
        assertSame(shape, onEdt(() -> ReferenceResolver.findPage(context.getProject(), reference.getTargetId()).getElement()));
    }
}
