/*
 * Checks two parts of diagram editing without a workbench window. The first test reads the item
 * texts a ColumnActions menu builds for a diagram before and after it is deleted. The second
 * drives the in-place name editor of a DiagramPanel with synthetic clicks and action events. The
 * @AfterEach reset of the application context keeps the undo history of one test out of the next.
 */
package app.raci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.project.Project;

/** The diagram menu's items for a diagram that can and one that cannot be edited; a name edited in place. */
class DiagramMenuRulesTest {

    @AfterEach
    void clear() {
        ApplicationContext.getInstance().reset();
    }

    /**
     * Collects the texts of the menu's direct JMenuItem children in order. Separators and other
     * components are skipped, so the expected lists name items only.
     */
    private static List<String> texts(ColumnActions menu) {
        List<String> texts = new ArrayList<>();
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem) {
                texts.add(((JMenuItem) c).getText());
            }
        }
        return texts;
    }

    @Test
    void aDeletedDiagramsMenuKeepsOnlyTheItemsThatChangeNothingOfIt() {
        // The diagram comes from a fresh Project, so no open window or workbench is involved.
        Diagram diagram = new Project().getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, false);
        assertEquals(List.of("Rename Diagram...", "Form Matrix Diagram...", "Transform...", "Create RACI Diagram"),
                texts(new ColumnActions(diagram, new JPanel())));
        diagram.deleteDiagram(null);
        assertTrue(diagram.isDeleted());
        assertEquals(List.of("Form Matrix Diagram..."), texts(new ColumnActions(diagram, new JPanel())));
    }

    @Test
    void aNameEditedInPlaceRenamesTheDiagramOnceAndIsUndone() {
        Diagram diagram = new Project().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
        DiagramPanel panel = new DiagramPanel(diagram, new DiagramPanel.TextEditor());
        // Before editing, component 0 of the panel is the name label.
        JLabel label = (JLabel) panel.getComponent(0);
        for (java.awt.event.MouseListener l : label.getMouseListeners()) {
            // Each listener gets a click with click count 2, a double click, at point 3,3.
            l.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 2, false, MouseEvent.BUTTON1));
        }
        assertTrue(panel.isEditorVisible());
        // Once the editor is open, the text field takes index 0 in place of the label.
        JTextField field = (JTextField) panel.getComponent(0);
        // A blank name is turned away: Enter closes the editor but the diagram keeps Flow.
        field.setText("  ");
        field.postActionEvent();
        assertFalse(panel.isEditorVisible());
        assertEquals("Flow", diagram.getName());

        // handleAction opens the editor again, and the field fetched earlier is typed into once
        // more.
        panel.handleAction();
        field.setText("Order flow");
        field.postActionEvent();
        assertEquals("Order flow", diagram.getName());
        assertEquals("Order flow", label.getText());
        // One undo brings back Flow, so the rename was recorded as a single edit.
        ApplicationContext.getInstance().undo();
        assertEquals("Flow", diagram.getName());
    }
}
