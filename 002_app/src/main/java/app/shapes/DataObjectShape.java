package app.shapes;

import java.awt.Dimension;

import app.canvas.DiagramNode;
import app.diagram.ChildElement;
import app.priromex.DiagramEditor;
import app.style.DataObjectStyle;
import app.workitem.transit.ModelElement2;

/** The figure of a data object (a deliverable's document) of a process diagram. */
public class DataObjectShape extends DiagramNode {

    public DataObjectShape(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }

    public DataObjectStyle getShapeStyle() {
        return new DataObjectStyle(getChildElement());
    }

    /** Takes the size that fits its caption. */
    public void pack() {
        boolean autoSize = isAutoSize();
        try {
            setAutoSize(true);
            Dimension size = getPreferredSize();
            setSize(size.width, size.height);
        } finally {
            setAutoSize(autoSize);
        }
    }

    public void refreshView() {
        refresh();
    }
}
