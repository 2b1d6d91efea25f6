/*
 * Child handler backed by the shape. getChildren ignores its owner argument and returns the
 * shape's child shapes, and selectChild makes the given bounds the only entry in the child editor.
 */
package app.priromex;

import java.util.Vector;

import app.view.Bounds;
import app.shape.ChildEditor;
import app.view.Owner;

class ShapeChildHandler implements ChildHandler {
    final SelectedShape diagram;
    ShapeChildHandler(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Vector getChildren(Owner owner) {
        return diagram.getChildShapes();
    }
    public void selectChild(Bounds bounds) {
        // The shape is refreshed only when the bounds belong to it directly.
        if (bounds.getOwnerShape() == diagram) {
            diagram.refresh();
        }
        ChildEditor childeditor = diagram.getDiagramPane().getChildEditor();
        childeditor.clear();
        childeditor.add(bounds, true);
        childeditor.notifyChanged(true);
    }
}
