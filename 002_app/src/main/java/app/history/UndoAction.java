package app.history;

/**
 * One recorded change that can be undone and redone. The action holds the other state of what it
 * changed: swap puts that state back and keeps the state it replaced, so the first swap undoes
 * the change and the next redoes it.
 */
public abstract class UndoAction {

    /** Exchanges the target's current state with the state this action holds. */
    public abstract void swap();

    /** Releases what the action holds, once it has left the history for good. */
    public void dispose() {
    }

    /** Called when the history this action is in is cleared. */
    protected void onReset() {
    }

    /** Tells the action that its history was cleared. */
    public final void historyCleared() {
        onReset();
    }

    /** The name the action is listed under (Undo ..., Redo ...). */
    public String getName() {
        String n = getClass().getSimpleName();
        return n.replaceAll("(Action|Event)$", "").replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    /** The reference the action keeps to its target. */
    protected Object makeRef(Object target) {
        return target;
    }

    /** The target a reference from makeRef stands for. */
    protected Object deref(Object ref) {
        return ref;
    }
}
