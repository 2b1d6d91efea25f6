package app.event;

import app.history.UndoAction;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.view.Bounds;

/**
 * A shape or connector put on its diagram editor (added true) or taken off it (false): undo
 * takes it off or puts it back (a connector joined to the ends it had when it was taken off),
 * redo does it again.
 */
public class ChangeEvent2 extends UndoAction {
    private final SelectedShape shape;
    private final DiagramEditor editor;
    private Bounds source;
    private Bounds target;
    private boolean onEditor;

    public ChangeEvent2(SelectedShape shape, boolean added) {
        this.shape = shape;
        this.editor = shape.getEditor();
        this.onEditor = added;
        this.source = shape instanceof Port ? ((Port) shape).getSource() : null;
        this.target = shape instanceof Port ? ((Port) shape).getTarget() : null;
    }

    @Override
    public void swap() {
        if (onEditor) {
            if (shape instanceof Port) {
                source = ((Port) shape).getSource();
                target = ((Port) shape).getTarget();
            }
            editor.removeShape(shape);
            if (shape instanceof Port) {
                ((Port) shape).setSource(null);
                ((Port) shape).setTarget(null);
            }
        } else {
            editor.addShape(shape);
            if (shape instanceof Port) {
                ((Port) shape).setSource(source);
                ((Port) shape).setTarget(target);
            }
        }
        onEditor = !onEditor;
    }
}
