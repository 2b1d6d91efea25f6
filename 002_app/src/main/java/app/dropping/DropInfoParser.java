/*
 * Walks a model tree's dragged objects, unwrapping explorer nodes to their elements, and sorts
 * them into at most one diagram, a list of shapes and a list of model elements, packed as a
 * DropInfo. The dragged object that is the drop target itself is skipped.
 */
package app.dropping;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.explorer.ExplorerNode;
import app.modeltree.ModelTree;
import app.workitem.transit.ModelElement2;

/** Sorts the nodes dragged on a model tree (all but the target's) into a diagram, shapes and model elements. */
public final class DropInfoParser {

    private DropInfoParser() {
    }

    public static DropInfo parse(ModelTree tree, Object targetUserObject) {
        Diagram diagram = null;
        List<DiagramElement2> shapes = new ArrayList<>();
        List<ModelElement2> elements = new ArrayList<>();
        for (Object dragged : tree.getDraggedObjects()) {
            Object element = dragged instanceof ExplorerNode ? ((ExplorerNode) dragged).getElement() : dragged;
            // The comparison is with the dragged object itself, not the unwrapped element.
            if (dragged == targetUserObject) {
                continue;
            }
            if (element instanceof Diagram) {
                // Only the first diagram is kept; later ones are ignored.
                if (diagram == null) {
                    diagram = (Diagram) element;
                }
            } else if (element instanceof DiagramElement2) {
                shapes.add((DiagramElement2) element);
            } else if (element instanceof ModelElement2) {
                elements.add((ModelElement2) element);
            }
        }
        return new DropInfo(diagram, shapes.toArray(new DiagramElement2[0]), elements.toArray(new ModelElement2[0]));
    }
}
