package app.undo;

import app.history.UndoAction;
import app.workitem.transit.ModelElement2;

/**
 * The addition of an element to the model (added true, recorded after it was added) or its
 * removal (added false, recorded before it is removed, while it still stands in its parent). It
 * keeps the element's parent and place: undo takes an added element out of its parent and puts a
 * removed one back at its place (where it is not there yet), redo the other way round.
 */
public class ElementAddedEvent extends UndoAction {

    private ModelElement2 element;
    private ModelElement2 parent;
    private int index;
    private final boolean added;
    private boolean undone;
    /** Whether undo brought the removed element back from its delete. */
    private boolean restored;

    public ElementAddedEvent(ModelElement2 element, boolean added) {
        this.element = element;
        this.added = added;
        this.parent = element == null ? null : element.getParent();
        this.index = indexIn(parent, element);
    }

    public ModelElement2 getElement() {
        return element;
    }

    public boolean isAdded() {
        return added;
    }

    private static int indexIn(ModelElement2 parent, ModelElement2 child) {
        if (parent == null) {
            return -1;
        }
        for (int i = 0; i < parent.childrenCount(); i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void swap() {
        if (parent == null && element != null) {
            // recorded before the element was added: its parent is the one it was added to
            parent = element.getParent();
        }
        if (element == null || parent == null) {
            return;
        }
        // the first swap takes back what was recorded, the next makes it again (an undelete recorded
        // with it may have put the element back already)
        undone = !undone;
        int at = indexIn(parent, element);
        if (undone == added) {
            if (restored) {
                // what undo brought back from its delete is deleted again
                restored = false;
                element.delete(null);
            } else if (at >= 0) {
                index = at;
                parent.removeChild(element);
            }
        } else if (at >= 0) {
            return;
        } else if (!added && element.isDeleted()) {
            // a deleted element comes back whole: into its repository, its parent and the references
            restored = true;
            element.undelete(null);
        } else if (index >= 0 && index <= parent.childrenCount()) {
            parent.addChild(index, element);
        } else {
            parent.addChild(element);
        }
    }

    @Override
    public void dispose() {
        element = null;
        parent = null;
    }

    @Override
    public String getName() {
        return added ? "Add Element" : "Delete Element";
    }
}
