/*
 * Builds a bare Project holding one activity diagram that shows two of three phase elements, then
 * constructs DiagramListPanel for two element sets and reads its list model and Open button found
 * through Components.find. Asking for both shown elements lists the diagram once, not once per
 * element, and enables Open; asking for the element on no diagram lists nothing and leaves Open
 * disabled.
 */
package app.services;

import static app.chooser.Components.find;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** Which diagrams the list offers for elements, and when it can open one. */
class DiagramListPanelTest {

    @Test
    void eachDiagramShowingAnyOfTheElementsIsListedOnceAndNoneLeavesNothingToOpen() {
        Project project = new Project();
        DiagramElement flow = (DiagramElement) project.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
        ModelElement2 plan = flow.getModelRepository().createElement("EAPhase");
        ModelElement2 build = flow.getModelRepository().createElement("EAPhase");
        ModelElement2 unshown = flow.getModelRepository().createElement("EAPhase");
        // Only plan and build get shapes; unshown stays in the diagram's model repository but is
        // drawn nowhere.
        for (ModelElement2 element : new ModelElement2[] {plan, build}) {
            ChildElement shape = (ChildElement) flow.createShape("EAPhase");
            shape.setModelElement(element);
            flow.addElement(shape);
        }

        DiagramListPanel both = new DiagramListPanel(project, new ModelElement2[] {plan, build});
        JList<?> list = find(both, JList.class, null);
        assertEquals(1, list.getModel().getSize());
        assertEquals(flow, list.getModel().getElementAt(0));
        // With a diagram listed, Open is enabled.
        assertTrue(find(both, JButton.class, "Open").isEnabled());

        DiagramListPanel none = new DiagramListPanel(project, new ModelElement2[] {unshown});
        assertEquals(0, find(none, JList.class, null).getModel().getSize());
        assertFalse(find(none, JButton.class, "Open").isEnabled());
    }
}
