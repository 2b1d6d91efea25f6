package app.shapes;

import java.awt.Graphics;

import app.canvas.DiagramNode;
import app.diagram.ChildElement;
import app.priromex.DiagramEditor;
import app.shape.NodeDecoration;
import app.style.TaskStyle;
import app.workitem.transit.ModelElement2;

/** The figure of a task of a process diagram, with the decoration drawn over it. */
public class TaskShape extends DiagramNode {

    private NodeDecoration decoration;

    public TaskShape(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }

    public TaskStyle getStyle() {
        return new TaskStyle(getChildElement());
    }

    /** The mark drawn over the task at its top left; null draws none. */
    public void setNodeDecoration(NodeDecoration decoration) {
        this.decoration = decoration;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (decoration != null) {
            decoration.paintIcon(this, g, 2, 2);
        }
    }
}
