package app.undo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.history.UndoAction;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.ModelElement2;

/**
 * The addition of an element to the model (added true, recorded after it was added) or its
 * removal (added false, recorded before it is removed, while it still stands in its parent): an
 * edit of the element's existence. Undo deletes an added element out of the project and brings a
 * deleted one back whole (into its repository, its parent and the references), or puts one only
 * taken out of its parent back at its place (where it is not there yet); redo the other way round.
 */
public class ElementAddedEvent extends UndoAction {

    private ModelElement2 element;
    private ModelElement2 parent;
    private int index;
    private final boolean added;
    private boolean undone;
    /** Whether undo brought the removed element back from its delete. */
    private boolean restored;
    /** What the element held when it was last deleted, depth first (and what its delete took along), put back with it. */
    private final List<ModelElement2> held = new ArrayList<>();

    public ElementAddedEvent(ModelElement2 element, boolean added) {
        this.element = element;
        this.added = added;
        this.parent = element == null ? null : element.getParent();
        this.index = indexIn(parent, element);
        if (element != null && !added) {
            collectHeld(element);
        }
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

    private void collectHeld(ModelElement2 owner) {
        for (ModelElement2 child : owner.toChildrenArray()) {
            held.add(child);
            collectHeld(child);
        }
    }

    /**
     * Keeps what the delete took from the element on (its children, and what an element deletes
     * along, such as a deliverable's data object), to be put back with it.
     */
    public void keepDeleted(DeleteContext deleting) {
        List<ModelElement2> taken = Arrays.asList(deleting.getDeletedElements());
        held.clear();
        held.addAll(taken.subList(taken.indexOf(element) + 1, taken.size()));
    }

    @Override
    public void swap() {
        if (parent == null && element != null) {
            // recorded before the element was added: its parent is the one it was added to
            parent = element.getParent();
        }
        if (element == null) {
            return;
        }
        // the first swap takes back what was recorded, the next makes it again (an undelete recorded
        // with it may have put the element back already)
        undone = !undone;
        int at = indexIn(parent, element);
        if (undone == added) {
            if (added ? !element.isDeleted() : restored) {
                // the added element, or what undo brought back from its delete, is deleted (again)
                restored = false;
                DeleteContext deleting = new DeleteContext();
                element.delete(deleting);
                keepDeleted(deleting);
            } else if (at >= 0) {
                index = at;
                parent.removeChild(element);
            }
        } else if (at >= 0) {
            return;
        } else if (element.isDeleted()) {
            // a deleted element comes back whole, the last taken first: into its repository, its
            // parent and the references
            restored = !added;
            for (int i = held.size() - 1; i >= 0; i--) {
                held.get(i).undelete(null);
            }
            element.undelete(null);
        } else if (parent == null) {
            return;
        } else if (index >= 0 && index <= parent.childrenCount()) {
            parent.addChild(index, element);
        } else {
            parent.addChild(element);
        }
    }

    @Override
    public void dispose() {
        element = null;
        held.clear();
        parent = null;
    }

    @Override
    public String getName() {
        return added ? "Add Element" : "Delete Element";
    }
}
