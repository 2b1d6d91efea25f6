/*
 * ShapeBase whose shape is the outline that SelectedShape.getOutline returns, read again on each
 * call.
 */
package app.priromex;

import java.awt.Shape;

import app.render.ShapeBase;

class ShapeProvider extends ShapeBase {
    final SelectedShape diagram;
    ShapeProvider(SelectedShape diagram) {
        this.diagram = diagram;
    }
    protected Shape getShape() {
        return diagram.getOutline();
    }
}
