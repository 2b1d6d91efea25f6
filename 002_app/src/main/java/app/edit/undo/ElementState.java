package app.edit.undo;

/**
 * The state of an element view command's target, as it was when captured: apply puts it back.
 */
public abstract class ElementState {

    /** A state of the command's target; capture records it. */
    protected ElementState(ElementView owner) {
    }

    /** Records the target's state as it is now. */
    protected abstract void capture();

    /** Gives the target the recorded state. */
    public abstract void apply();
}
