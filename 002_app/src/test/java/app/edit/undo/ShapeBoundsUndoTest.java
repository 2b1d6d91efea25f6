package app.edit.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.undo.UndoTransaction;

/** A shape moved on the diagram editor goes back by undo and moves again by redo. */
class ShapeBoundsUndoTest {

    private final ApplicationContext history = ApplicationContext.getInstance();

    @AfterEach
    void clearHistory() {
        history.reset();
    }

    @Test
    void moveIsUndoneAndRedone() {
        DiagramEditor editor = new DiagramEditor(null, null);
        SelectedShape shape = new SelectedShape(editor, null, null, "EAPhase");
        editor.addShape(shape);
        shape.setBounds(10, 20, 80, 40);

        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        history.record(new TargetBoundsCommand(shape, shape.getBounds()));
        shape.applyBounds(200, 120, 100, 50, false, true);
        transaction.commit();
        assertTrue(shape.isDirty());

        history.undo();
        assertEquals(new Rectangle(10, 20, 80, 40), shape.getBounds());
        history.redo();
        assertEquals(new Rectangle(200, 120, 100, 50), shape.getBounds());
    }
}
