/*
 * Tests display option rules on model and dialog objects in a plain Project, without starting the
 * workbench. One test drives a DisplayOptionsDialog through its Cancel and OK listeners and
 * compares the dialog's result with the diagram's node option. The other installs the presentation
 * menu on a bare panel for two diagram types. TechnologyRows reaches the table on the dialog's
 * third tab by walking the BorderLayout centres of the dialog and of that tab.
 */
package app.raci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import app.diagram.DiagramElement;
import app.project.Project;

/**
 * The rules the display options rest on: a diagram that no longer stands in its project is not
 * written, Cancel writes nothing, and only architecture diagrams get the presentation menu.
 */
class DisplayOptionRulesTest {

    private final Project project = new Project();

    /**
     * Each call adds a new diagram named D of the given type to the same project.
     */
    private DiagramElement diagram(String type) {
        return (DiagramElement) project.getDiagramSet().createDiagram(type, "D", false, false);
    }

    @Test
    void onlyAnEditableDiagramTakesTheDialogsValues() {
        DiagramElement diagram = diagram(DisplayOptionMenuController.DIAGRAM_TYPE);
        // The dialog starts with 2 as its result, the same value the diagram's node option holds.
        DisplayOptionsDialog dialog = new DisplayOptionsDialog(new DisplayOptionMenuController(diagram, null), diagram, 2);
        OptionTableModel technology = (OptionTableModel) new TechnologyRows(dialog).table().getModel();

        // Cancel closes without writing
        technology.setValueAt(3, 1, 1);
        // Row 1, column 1 of the technology table holds 3 when Cancel runs, yet both the result
        // and the diagram's option stay 2.
        new CancelListener(dialog).actionPerformed(null);
        assertEquals(2, dialog.getResult());
        assertEquals(2, diagram.getShowNodeOption());

        // a deleted diagram keeps its values and the dialog stays open
        diagram.delete();
        // After delete the diagram no longer stands in its project, so OK leaves the option at 2
        // and the result unchanged.
        new OkListener(dialog).actionPerformed(null);
        assertEquals(2, diagram.getShowNodeOption());
        assertEquals(2, dialog.getResult());
    }

    @Test
    void onlyArchitectureDiagramsGetThePresentationMenu() {
        JPanel surface = new JPanel();
        DisplayOptionMenuController.install(diagram("ClassDiagram"), surface);
        // A ClassDiagram gets no popup menu at all.
        assertNull(surface.getComponentPopupMenu());
        DisplayOptionMenuController.install(diagram(DisplayOptionMenuController.DIAGRAM_TYPE), surface);
        javax.swing.JPopupMenu popup = surface.getComponentPopupMenu();
        // The presentation menu is expected as the last component of the popup.
        assertEquals("Presentation Options", ((javax.swing.JMenu) popup.getComponent(popup.getComponentCount() - 1)).getText());
        assertFalse(new DisplayOptionMenuController(diagram("ClassDiagram"), surface).hasShapeType("AlvoTorDevice"));
    }

    /** The technology tab's table of the dialog (its third tab). */
    private static final class TechnologyRows {
        private final DisplayOptionsDialog dialog;

        TechnologyRows(DisplayOptionsDialog dialog) {
            this.dialog = dialog;
        }

        javax.swing.JTable table() {
            // The dialog's centre holds the tabbed pane, and tab index 2 is the technology tab.
            // Inside that tab the centre is a scroll pane whose viewport view is the table, so a
            // change to either layout breaks these casts.
            javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) ((java.awt.BorderLayout) dialog.getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
            java.awt.Container tab = (java.awt.Container) tabs.getComponentAt(2);
            javax.swing.JScrollPane scroll = (javax.swing.JScrollPane) ((java.awt.BorderLayout) tab.getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
            return (javax.swing.JTable) scroll.getViewport().getView();
        }
    }
}
