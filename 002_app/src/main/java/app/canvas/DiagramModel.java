package app.canvas;

import app.priromex.SelectedShape;

/** A surface that new shapes are made on and placed on (a process diagram's). */
public interface DiagramModel {

    /** A new shape of the shape type on the surface's diagram, its model element made with it. */
    SelectedShape createShape(String shapeType);

    /** Places the shape on the surface's diagram (where it is not yet) and shows it. */
    void add(SelectedShape shape);
}
