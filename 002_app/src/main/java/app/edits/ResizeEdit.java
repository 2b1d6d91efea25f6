package app.edits;

import java.awt.Dimension;

import app.history.UndoAction;
import app.priromex.SelectedShape;

/**
 * The resize of a shape, recorded before it: undo gives the shape the size it had back (written to
 * its diagram shape), redo the size that replaced it.
 */
public class ResizeEdit extends UndoAction {
    private final SelectedShape shape;
    private Dimension size;

    public ResizeEdit(SelectedShape shape) {
        this.shape = shape;
        this.size = shape.getSize();
    }

    @Override
    public void swap() {
        Dimension replaced = shape.getSize();
        shape.applyBounds(shape.getX(), shape.getY(), size.width, size.height, false, true);
        shape.updateBounds();
        size = replaced;
    }

    @Override
    public String getName() {
        return "Resize";
    }
}
