package app.layout;

import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.workitem.transit.ModelElement2;

/**
 * A connector that a layout places: besides joining its ends it is moved to the position the
 * layout gives it.
 */
public class Connector extends Port {
    public Connector(DiagramEditor editor, ModelElement2 modelElement, String key) {
        super(editor, modelElement, key);
    }

    public void setPosition(int x, int y) {
        setLocation(x, y);
    }
}
