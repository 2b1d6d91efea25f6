package app.bridge;

import app.diagram.Diagram;

/** The diagrams a chooser lists. */
public interface DiagramSource {

    Diagram[] getItems();
}
