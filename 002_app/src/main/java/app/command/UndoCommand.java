package app.command;

import java.awt.Component;

import app.history.UndoAction;

/**
 * Marks the start (true) or the end (false) of a change whose view updates are kept in a
 * {@link CommandGroup}. Undo runs backwards, so the group runs at the start marker when undoing and
 * at the end marker when redoing: always after the change itself. The view is repainted then.
 */
public class UndoCommand extends UndoAction {
    private final Object view;
    private final boolean start;
    private final CommandGroup group;
    private final UndoAction state;
    private boolean undone;

    public UndoCommand(Object view, boolean start, CommandGroup group) {
        this(view, start, group, null);
    }

    /** The state is swapped with the group, after it, at the same marker. */
    public UndoCommand(Object view, boolean start, CommandGroup group, UndoAction state) {
        this.view = view;
        this.start = start;
        this.group = group;
        this.state = state;
    }

    @Override
    public void swap() {
        undone = !undone;
        if (undone != start) {
            return;
        }
        if (group != null) {
            group.swap();
        }
        if (state != null) {
            state.swap();
        }
        if (view instanceof Component) {
            ((Component) view).repaint();
        }
    }

    /** None: a marker, the edit is named after the change it brackets. */
    @Override
    public String getName() {
        return null;
    }
}
