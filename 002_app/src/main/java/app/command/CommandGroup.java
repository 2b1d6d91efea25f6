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
