/*
 * Records a change between two UndoCommands that share one command group, undoes and redoes the
 * whole transaction, and checks from a shared log that the group's refresh follows the change both
 * ways.
 */
package app.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.history.UndoAction;

/** The view updates of a command group run after the change they belong to, on undo and redo. */
class UndoCommandTest {

    @Test
    void groupRunsAfterTheChangeOnUndoAndRedo() {
        List<String> log = new ArrayList<String>();
        ApplicationContext context = new ApplicationContext();
        CommandGroup group = new CommandGroup();

        context.beginTransaction();
        context.record(new UndoCommand(null, true, group));
        context.record(new Logged("change", log));
        // The refresh is added to the group after the first UndoCommand holding that group has
        // already been recorded.
        group.add(new Logged("refresh", log));
        context.record(new UndoCommand(null, false, group));
        context.endTransaction();

        context.undo();
        assertEquals(List.of("change", "refresh"), log);
        // Emptied so that the redo assertion sees only what redo logs.
        log.clear();
        context.redo();
        assertEquals(List.of("change", "refresh"), log);
    }

    private static final class Logged extends UndoAction {
        private final String name;
        private final List<String> log;

        Logged(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public void swap() {
            // Every swap, on undo or on redo, appends the name, so the log is the order of the
            // calls.
            log.add(name);
        }
    }
}
