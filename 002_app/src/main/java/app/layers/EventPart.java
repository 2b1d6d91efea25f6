package app.layers;

import java.awt.Shape;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.shapes.EventShapeType;
import app.shapes.LayerFigure;

/**
 * The figure of an event shape: the event symbol (notched on the left, pointed on the right) or a
 * box with the symbol small in its corner, as the shape's own option (getElementCode, kept under
 * getOptionProperty) or else its diagram's option for the type (getElementForIndex) says; the
 * default is getSubModelCode. getPrimaryIndex is the box mode, getSecondaryIndex the symbol mode.
 */
public abstract class EventPart extends LayerFigure {

    protected EventPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    @Override
    protected Shape outline() {
        return EventShapeType.outline(this);
    }
}
