package app.shapeundo;

import app.diagram.ChildContainer;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.history.UndoAction;
import app.priromex.SelectedShape;

/**
 * A shape put on its diagram: undo takes it off again, redo puts it back where it was then (in the
 * shape it lay in, such as a task placed into its lane after it was put on the diagram).
 */
public class ShapeAddedEvent extends UndoAction {

    private final SelectedShape shape;
    private final Diagram diagram;
    private ChildContainer container;

    public ShapeAddedEvent(SelectedShape shape) {
        this.shape = shape;
        this.diagram = shape.getDiagram();
        ChildElement element = shape.getChildElement();
        this.container = element == null ? null : element.getContainer();
    }

    @Override
    public void swap() {
        ChildElement element = shape.getChildElement();
        if (element == null || diagram == null) {
            return;
        }
        if (element.getDiagram() != null) {
            container = element.getContainer();
            element.remove(null);
        } else if (container instanceof ChildElement) {
            ((ChildElement) container).addChild(element);
        } else {
            diagram.addElement(element);
        }
        if (shape.getDiagramEditor() != null) {
            shape.getDiagramEditor().loadDiagram();
        }
    }
}
