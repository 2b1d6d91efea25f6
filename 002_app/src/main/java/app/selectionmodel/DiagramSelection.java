package app.selectionmodel;

import app.diagram.Diagram;
import app.priromex.EditorPane;

/** The diagram selected in the main window: the pane that edits it. */
public interface DiagramSelection extends EditorPane {

    Diagram getDiagram();
}
