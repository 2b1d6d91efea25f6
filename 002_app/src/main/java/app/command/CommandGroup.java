package app.command;

import java.util.ArrayList;
import java.util.List;

import app.history.UndoAction;

/**
 * The view updates that belong to one recorded change (table refresh, column state ...). The
 * {@link UndoCommand} markers around the change run them once the change itself is undone or
 * redone: the first run undoes them in reverse order, the next redoes them in order.
 */
public class CommandGroup extends UndoAction {
    private final List<UndoAction> commands = new ArrayList<UndoAction>();
    private boolean undone;

    public synchronized void add(UndoAction command) {
        if (command != null) {
            commands.add(command);
        }
    }

    /** The listener is told when the group's change has been undone or redone. */
    public synchronized void add(UndoCompletionListener listener) {
        add(new UndoAction() {
            private boolean undone;

            @Override
            public void swap() {
                undone = !undone;
                listener.onDone(undone);
            }
        });
    }

    @Override
    public synchronized void swap() {
        if (!undone) {
            for (int i = commands.size() - 1; i >= 0; i--) {
                commands.get(i).swap();
            }
        } else {
            for (UndoAction c : commands) {
                c.swap();
            }
        }
        undone = !undone;
    }

    @Override
    public synchronized void dispose() {
        for (UndoAction c : commands) {
            c.dispose();
        }
    }
}
