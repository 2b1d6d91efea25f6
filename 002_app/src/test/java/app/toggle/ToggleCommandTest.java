/*
 * Checks that a ToggleCommand recorded in the ApplicationContext history runs its action with the
 * original value on execute, the opposite value on undo and the original value again on redo. Each
 * run also gets the same part and the repeatable flag. The history is a singleton, so it is reset
 * after each test.
 */
package app.toggle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.container.ContainerFigure;
import app.container.ContainerPart;
import app.context.ApplicationContext;
import app.undo.UndoTransaction;

/** A toggle run on a container part is undone and redone through the history, the value flipping each time. */
class ToggleCommandTest {

    private final ApplicationContext history = ApplicationContext.getInstance();

    @AfterEach
    void clearHistory() {
        history.reset();
    }

    @Test
    void undoAndRedoRunThePartWithTheValueFlipped() {
        ContainerPart part = new ContainerPart() { };
        List<String> runs = new ArrayList<>();
        // Each run records whether the part is the same instance, then the value and the
        // repeatable flag. The expected sequence is true true true, then true false true, then
        // true true true.
        ToggleCommand<ContainerFigure, ContainerPart> command = new ToggleCommand<>(
                (p, value, repeatable) -> runs.add((p == part) + " " + value + " " + repeatable), part, true);

        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        command.execute();
        history.record(command);
        transaction.commit();
        history.undo();
        history.redo();

        assertEquals(List.of("true true true", "true false true", "true true true"), runs);
    }
}
