package app.requests;

import app.diagram.Diagram;
import app.priromex.EditorPane;

/** Asks for the editing surface of the diagram's open window, brought to the front; null when it has none. */
public class EditorRequest {
    public Diagram subDiagram;
    public EditorPane editor;
}
