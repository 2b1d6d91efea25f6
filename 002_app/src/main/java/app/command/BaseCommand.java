package app.command;

import java.awt.Component;

import app.history.UndoAction;

/**
 * An undoable edit command. It keeps what it changed and the state it replaced: each execute puts
 * the kept state back and keeps the one it replaced, so the history's undo and redo both run
 * execute. A command is bound to the view it acts on (prepare binds it), which is drawn again
 * after each execute; release lets go of what the command holds once it leaves the history.
 */
public abstract class BaseCommand extends UndoAction {

    /** The view the command is bound to, or null while none is. */
    protected Object current;

    /** Binds the command to its view. */
    protected abstract void prepare();

    /** Exchanges the target's state with the state the command keeps. */
    public abstract void execute();

    /** Lets go of the targets and state the command holds. */
    public void release() {
        current = null;
    }

    /** Binds the command to the target, when there is one; false for none. */
    protected boolean bind(Object target) {
        if (target == null) {
            return false;
        }
        current = target;
        return true;
    }

    @Override
    public void swap() {
        execute();
        if (current instanceof Component) {
            ((Component) current).repaint();
        }
    }

    @Override
    public void dispose() {
        release();
    }
}
