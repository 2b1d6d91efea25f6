package app.view;

import app.diagram.Diagram;

/**
 * Opens the view (diagram) chosen to show an element, in the diagram's window in front.
 */
public class ViewOpenListener {

    public void open(Diagram diagram) {
        diagram.getProject().getDiagramSet().showDiagram(diagram);
    }
}
