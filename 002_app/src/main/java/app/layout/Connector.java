package app.layout;

import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.workitem.transit.ModelElement2;

/**
 * A connector that a layout places: besides its ends it has a position of its own, the point its
 * label and bend hang from.
 */
public class Connector extends Port {
    private int positionX;
    private int positionY;

    public Connector(DiagramEditor editor, ModelElement2 modelElement, String key) {
        super(editor, modelElement, key);
    }

    public void setPosition(int x, int y) {
        positionX = x;
        positionY = y;
        setLocation(x, y);
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }
}
