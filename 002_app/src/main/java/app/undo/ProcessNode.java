package app.undo;

import app.history.UndoAction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;

/**
 * The order of an element's children, recorded before it is changed: undo puts the children back
 * in the recorded order, and redo in the order they had then.
 */
public class ProcessNode extends UndoAction {
    private ModelElement2 element;
    private ModelElement2[] order;

    public ProcessNode(ModelElement2 element) {
        this.element = element;
        this.order = element.toChildrenArray();
    }

    @Override
    public void swap() {
        if (!(element instanceof TicketedElement)) {
            return;
        }
        ModelElement2[] current = element.toChildrenArray();
        int index = 0;
        for (ModelElement2 child : order) {
            if (child.getParent() == element) {
                ((TicketedElement) element).moveChildToIndex(child, index++);
            }
        }
        order = current;
    }

    @Override
    public void dispose() {
        element = null;
        order = null;
    }

    @Override
    public String getName() {
        return "Reorder";
    }
}
