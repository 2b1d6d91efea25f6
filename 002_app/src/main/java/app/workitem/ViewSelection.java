package app.workitem;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * A request to show a model element in the workbench's views: the first shape that shows it, in
 * the diagrams of its project.
 */
public final class ViewSelection {

    private final TaggedValueContainerImpl element;

    private ViewSelection(TaggedValueContainerImpl element) {
        this.element = element;
    }

    public static ViewSelection of(TaggedValueContainerImpl element) {
        return new ViewSelection(element);
    }

    /** The first shape showing the element in its project's diagrams, or null where none shows it. */
    public DiagramElement2 findShape() {
        DiagramHolder holder = element.getModelRepository() == null ? null : element.getModelRepository().getDiagramHolder();
        if (holder != null) {
            for (Diagram diagram : holder.getDiagrams()) {
                DiagramElement2 shape = diagram.findElement(element);
                if (shape != null) {
                    return shape;
                }
            }
        }
        return null;
    }
}
