package app.priromex;

import java.awt.Dimension;

import app.view.Owner;

/**
 * What a shape's drawing needs of its size: the least size (in the diagram's own units, zoom 1)
 * the shape keeps on its owner, so that what is drawn in it fits (app.diagram.edit.BoundsExpander).
 */
public interface ShapeDescriptor {

    Dimension getMinimumSize(Owner owner, SelectedShape shape);
}
