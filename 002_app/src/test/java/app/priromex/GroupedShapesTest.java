/*
 * Checks that pressing a grouped shape's figure on the workbench selects every shape under that
 * shape's outermost group, and that this follows group membership changed after the diagram is
 * open. The test makes three tasks, an inner group holding the first, and an outer group holding
 * the inner group and the second. It then opens the diagram and reads the selection through
 * pressed. The finally block resets the undo history and disposes the workbench window even when
 * an assert fails.
 */
package app.priromex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.GroupElement;
import app.project.Project;

/**
 * A shape that lies in a group of a diagram is picked, on the workbench's diagram window, with the
 * shapes of its outermost group, as the groups are when it is pressed.
 */
class GroupedShapesTest {

    @Test
    void pressingAGroupedShapeSelectsItsOutermostGroupsShapes() throws Exception {
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            Project project = context.getProject();
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Groups", false, false);
            // Three equal tasks side by side at x 10, 200 and 400.
            ChildElement inGroup = task(diagram, 10);
            ChildElement inOuter = task(diagram, 200);
            ChildElement alone = task(diagram, 400);
            GroupElement inner = (GroupElement) diagram.createShape(GroupElement.SHAPE_TYPE);
            diagram.addElement(inner);
            GroupElement outer = (GroupElement) diagram.createShape(GroupElement.SHAPE_TYPE);
            diagram.addElement(outer);
            // Nesting: inGroup lies in inner, inner in outer, inOuter directly in outer, and alone
            // in no group.
            inner.addMember(inGroup);
            outer.addMember(inner);
            outer.addMember(inOuter);
            DiagramEditor surface = app.chooser.OnEdt.onEdt(() -> {
                project.getDiagramSet().openDiagram(diagram);
                return surfaceIn(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
            });

            // Pressing inGroup selects inGroup and inOuter, the shapes under outer; the group
            // shapes themselves do not appear in the set.
            assertEquals(Set.of(inGroup, inOuter), pressed(surface, inGroup));
            assertEquals(Set.of(alone), pressed(surface, alone));

            // Once alone joins outer on the event thread, pressing inGroup selects it too, and
            // outer is its root group.
            SwingUtilities.invokeAndWait(() -> outer.addMember(alone));
            assertEquals(Set.of(inGroup, inOuter, alone), pressed(surface, inGroup));
            assertSame(outer, alone.getRootGroup());
        } finally {
            ApplicationContext.getInstance().reset();
            app.chooser.OnEdt.onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    private static ChildElement task(DiagramElement diagram, int x) {
        ChildElement shape = (ChildElement) diagram.createShape("BPTask");
        shape.setBounds(x, 10, 100, 40);
        diagram.addElement(shape);
        return shape;
    }

    /** Presses the shape's figure and answers the shapes selected then. */
    private static Set<ChildElement> pressed(DiagramEditor surface, ChildElement shape) throws Exception {
        // The set is filled inside the same invokeAndWait block as the press, so the selection is
        // read on the event thread just after the press, and returned once that block has
        // finished.
        Set<ChildElement> selected = new HashSet<>();
        SwingUtilities.invokeAndWait(() -> {
            SelectedShape figure = surface.figureOf(shape);
            // The press lands at (5, 5) in the figure's own coordinates.
            figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            for (Object item : surface.getSelection().getSelectedShapes()) {
                selected.add(((SelectedShape) item).getChildElement());
            }
        });
        return selected;
    }

    /**
     * Depth-first; a matching branch is searched twice, once to test for a result and once to
     * return it.
     */
    private static DiagramEditor surfaceIn(Container root) {
        for (Component c : root.getComponents()) {
            if (c instanceof DiagramEditor) {
                return (DiagramEditor) c;
            }
            if (c instanceof Container && surfaceIn((Container) c) != null) {
                return surfaceIn((Container) c);
            }
        }
        return null;
    }
}
