package app.shapeundo;

import app.diagram.ChildContainer;
import app.diagram.ChildElement;
import app.history.UndoAction;
import app.priromex.SelectedShape;

/**
 * A shape about to be placed in another one (a data object into its lane): undo puts it back in
 * the shape it was in, redo into the one it was moved to.
 */
public class ParentChangeEvent extends UndoAction {

    private final SelectedShape shape;
    private ChildContainer parent;

    public ParentChangeEvent(SelectedShape shape) {
        this.shape = shape;
        this.parent = shape.getChildElement() == null ? null : shape.getChildElement().getContainer();
    }

    @Override
    public void swap() {
        ChildElement element = shape.getChildElement();
        if (element == null || parent == null) {
            return;
        }
        ChildContainer current = element.getContainer();
        if (current != parent) {
            parent.addChild(element);
            parent = current;
        }
    }
}
