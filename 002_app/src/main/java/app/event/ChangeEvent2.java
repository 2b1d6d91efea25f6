package app.event;

import app.diagram.ChildContainer;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.history.UndoAction;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.view.Bounds;

/**
 * A shape or connector put on its diagram editor (added true) or taken off it (false): undo
 * takes it off or puts it back (a connector joined to the ends it had when it was taken off, a
 * diagram's shape on the diagram, in the shape it lay in, the editor showing it from there),
 * redo does it again.
 */
public class ChangeEvent2 extends UndoAction {
    private final SelectedShape shape;
    private final DiagramEditor editor;
    private Bounds source;
    private Bounds target;
    private Diagram diagram;
    private ChildContainer container;
    private boolean onEditor;

    public ChangeEvent2(SelectedShape shape, boolean added) {
        this.shape = shape;
        this.editor = shape.getEditor();
        this.onEditor = added;
        this.source = shape instanceof Port ? ((Port) shape).getSource() : null;
        this.target = shape instanceof Port ? ((Port) shape).getTarget() : null;
        keepPlace();
    }

    private void keepPlace() {
        ChildElement element = shape.getChildElement();
        diagram = element == null ? null : element.getDiagram();
        container = element == null ? null : element.getContainer();
    }

    @Override
    public void swap() {
        if (onEditor) {
            if (shape instanceof Port) {
                source = ((Port) shape).getSource();
                target = ((Port) shape).getTarget();
            }
            keepPlace();
            if (diagram != null) {
                shape.getChildElement().remove(null);
                editor.loadDiagram();
            }
            editor.removeShape(shape);
            if (shape instanceof Port) {
                ((Port) shape).setSource(null);
                ((Port) shape).setTarget(null);
            }
        } else {
            if (shape.getChildElement() == null) {
                editor.addShape(shape);
            } else if (diagram != null) {
                if (container != null) {
                    container.addChild(shape.getChildElement());
                } else {
                    diagram.addElement(shape.getChildElement());
                }
                editor.loadDiagram();
            }
            if (shape instanceof Port) {
                ((Port) shape).setSource(source);
                ((Port) shape).setTarget(target);
            }
        }
        onEditor = !onEditor;
    }
}
