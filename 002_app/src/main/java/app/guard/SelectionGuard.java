package app.guard;

import java.util.ArrayList;
import java.util.List;

import app.diagram.AbstractGrid;
import app.view.View2;
import app.workitem.transit.ModelElement2;

/**
 * Whether a change may go ahead on the elements of a view: a locked grid, or an element that
 * cannot be modified (held by another user of the team server), refuses it.
 */
public final class SelectionGuard {

    private final boolean allowed;
    private final List<Runnable> listeners = new ArrayList<Runnable>();

    private SelectionGuard(boolean allowed) {
        this.allowed = allowed;
    }

    /** The guard of a view: a locked grid refuses changes. */
    public static SelectionGuard create(View2 view) {
        return new SelectionGuard(!(view instanceof AbstractGrid && ((AbstractGrid) view).isLocked()));
    }

    /**
     * The guard of a change that the context (a project or an element) makes on the element: it
     * refuses when the element cannot be modified.
     */
    public static SelectionGuard check(Object context, ModelElement2 element) {
        return new SelectionGuard(element == null || element.canModify());
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean canProceed() {
        return allowed;
    }

    /** The listener follows the guarded view until the guard is disposed. */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void dispose() {
        listeners.clear();
    }
}
