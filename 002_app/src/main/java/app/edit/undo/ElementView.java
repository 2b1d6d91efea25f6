package app.edit.undo;

import app.command.BaseCommand;
import app.graph.Handle;

/**
 * A command that keeps a state of its target (createState): refresh records the target's state
 * as it is now, and each execute gives the target the kept state and keeps the one it replaced,
 * so undo and redo both run execute. The command is bound to the target's handle, drawn again
 * after each execute.
 */
public abstract class ElementView extends BaseCommand {

    /** The handle the command is bound to; null while none is. */
    protected Object element;

    private ElementState state;

    /** Binds the command to its target (subclasses bind with bindHandle). */
    protected abstract void initialize();

    /** A new, not yet captured, state of the target. */
    protected abstract ElementState createState();

    @Override
    protected void prepare() {
        initialize();
    }

    /** Binds the command to the handle; false (and unbound) for none. */
    protected boolean bindHandle(Object handle) {
        if (!bind(handle)) {
            return false;
        }
        element = handle;
        return true;
    }

    /** Records the target's state as it is now, the state the next execute puts back. */
    protected void refresh() {
        ElementState now = createState();
        now.capture();
        state = now;
    }

    @Override
    public void execute() {
        ElementState replaced = createState();
        replaced.capture();
        if (state != null) {
            state.apply();
        }
        state = replaced;
        if (element instanceof Handle) {
            ((Handle) element).refresh();
        }
    }

    @Override
    public void release() {
        state = null;
        element = null;
        super.release();
    }
}
