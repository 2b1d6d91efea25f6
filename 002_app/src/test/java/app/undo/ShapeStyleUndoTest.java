package app.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.workitem.transit.ModelRepository;

/** A shape's font and text style changed in a transaction are taken back by undo and put again by redo. */
class ShapeStyleUndoTest {

    private final ApplicationContext history = ApplicationContext.getInstance();

    @AfterEach
    void clearHistory() {
        history.reset();
    }

    private static ChildElement shape() {
        DiagramElement diagram = (DiagramElement) new ModelRepository().createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        diagram.addElement(shape);
        return shape;
    }

    @Test
    void fontChangeIsUndoneAndRedone() {
        ChildElement shape = shape();
        Font before = shape.getFont();
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        history.record(new FontAction(shape));
        shape.setFont(new Font("Serif", Font.PLAIN, 20));
        transaction.commit();

        history.undo();
        assertEquals(before.getName(), shape.getFont().getName());
        assertEquals(before.getSize(), shape.getFont().getSize());
        assertTrue(history.canRedo());
        history.redo();
        assertEquals("Serif", shape.getFont().getName());
        assertEquals(20, shape.getFont().getSize());
        assertTrue(shape.isModified());
    }

    @Test
    void textStyleUndoPutsBackFillAndFontTogether() {
        ChildElement shape = shape();
        Color fill = shape.getFillColor();
        int size = shape.getFont().getSize();
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        history.record(new TextStyleAction(shape));
        shape.setFillColor(Color.ORANGE);
        shape.setFont(shape.getFont().deriveFont(30f));
        transaction.commit();

        history.undo();
        assertEquals(fill, shape.getFillColor());
        assertEquals(size, shape.getFont().getSize());
        history.redo();
        assertEquals(Color.ORANGE, shape.getFillColor());
        assertEquals(30, shape.getFont().getSize());
    }
}
