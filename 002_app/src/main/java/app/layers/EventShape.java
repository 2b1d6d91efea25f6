package app.layers;

import java.awt.Dimension;

import app.priromex.ShapeDefinition;
import app.view.Bounds;
import app.view.Owner;

/**
 * The node type of an event of an architecture layer (a technology event, say): an 80x40 figure
 * that its edit part draws as a box or as the event symbol.
 */
public abstract class EventShape extends ShapeDefinition {

    protected EventShape(String name) {
        super(name);
        setDefaultSize(new Dimension(80, 40));
        setMinimumSize(new Dimension(20, 20));
    }

    /** The figure (edit part) of a shape of this type on the owner. */
    public abstract Bounds createEditPart(Owner owner);
}
