/*
 * Tests ApplicationContext's undo history against a Shape's setters. Two OptionChangeEvents
 * recorded inside one UndoTransaction undo and redo together, and a new record after an undo drops
 * the redo.
 */
package app.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import app.event.OptionChangeEvent;
import app.undo.UndoTransaction;

class ApplicationContextTest {

    public static class Shape {
        private int width = 1;
        private String label = "a";

        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
    }

    @Test
    void aTransactionIsUndoneAndRedoneAsOneEditAndANewEditClearsRedo() {
        ApplicationContext ctx = new ApplicationContext();
        Shape s = new Shape();

        UndoTransaction tx = new UndoTransaction(ctx);
        tx.begin();
        // Each event is recorded before its setter runs, and undo brings back the values held at
        // that point, 1 and "a".
        ctx.record(new OptionChangeEvent(s, "width", int.class));
        s.setWidth(5);
        ctx.record(new OptionChangeEvent(s, "label", String.class));
        s.setLabel("b");
        tx.end();
        // Two records made between begin and end count as a single undo step.
        assertEquals(1, ctx.getUndoCount());

        ctx.undo();
        assertEquals(1, s.getWidth());
        assertEquals("a", s.getLabel());
        ctx.redo();
        assertEquals(5, s.getWidth());
        assertEquals("b", s.getLabel());

        // After this undo the width is 1. The new record and setWidth(7) replace the redo of 5, so
        // the final undo goes back to 1.
        ctx.undo();
        ctx.record(new OptionChangeEvent(s, "width", int.class));
        s.setWidth(7);
        assertFalse(ctx.canRedo());
        ctx.undo();
        assertEquals(1, s.getWidth());
    }
}
