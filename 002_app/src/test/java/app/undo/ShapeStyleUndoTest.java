/*
 * Builds a shape on an activity diagram in a new model repository and changes its font, fill or
 * nodes inside an UndoTransaction. Each test records the matching undo action after begin and
 * before the change. Undo and redo are then called on the shared ApplicationContext, and the shape
 * is compared with its state before and after the transaction.
 */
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
import app.tree.ModelElementNode;
import app.workitem.transit.ModelRepository;

/**
 * A shape's font, text style and element nodes changed in a transaction are taken back by undo and
 * put again by redo.
 */
class ShapeStyleUndoTest {

    /**
     * The singleton that records and replays undo actions; tests share it, hence the reset after
     * each one.
     */
    private final ApplicationContext history = ApplicationContext.getInstance();

    @AfterEach
    void clearHistory() {
        history.reset();
    }

    private static ChildElement shape() {
        DiagramElement diagram = (DiagramElement) new ModelRepository().createElement(DiagramElement.MODEL_TYPE);
        // The diagram type is set before createShape, which builds the EAPhase shape for that
        // diagram.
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
        // Recorded after begin and before the change, so the action holds the font as it was.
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
        // Redo also leaves the shape marked as modified.
        assertTrue(shape.isModified());
    }

    @Test
    void textStyleUndoPutsBackFillAndFontTogether() {
        ChildElement shape = shape();
        Color fill = shape.getFillColor();
        int size = shape.getFont().getSize();
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        // A single TextStyleAction covers both fill and font, so one undo restores both.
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

    @Test
    void elementNodesUndoPutsBackCopiesOfTheNodesBefore() {
        ChildElement shape = shape();
        ModelElementNode node = new ModelElementNode(shape, "a1", "before", "part", "owner");
        shape.setNodes(new ModelElementNode[] { node });
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        history.record(new TreeElementsAction(shape));
        // The recorded node is changed in place, so Undo can only give back "before" if the action
        // kept copies of the nodes rather than the same objects.
        node.setValue("after");
        shape.setNodes(new ModelElementNode[] { node, new ModelElementNode(shape, "a2", "new", null, null) });
        transaction.commit();

        history.undo();
        // The node added in the transaction is gone, and the first node carries its old value and
        // owner again.
        assertEquals(1, shape.getNodes().length);
        assertEquals("a1", shape.getNodes()[0].getId());
        assertEquals("before", shape.getNodes()[0].getValue());
        assertEquals("owner", shape.getNodes()[0].getOwner());
        history.redo();
        assertEquals(2, shape.getNodes().length);
        assertEquals("after", shape.getNodes()[0].getValue());
        assertEquals("a2", shape.getNodes()[1].getId());
    }
}
