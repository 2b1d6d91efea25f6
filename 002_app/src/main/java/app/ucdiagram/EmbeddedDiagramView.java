package app.ucdiagram;

import app.diagram.ResultHolder;
import app.priromex.DiagramController;
import app.priromex.DiagramView;

/**
 * A diagram of the UeXceler work open in a window of the desktop, with the controller of its
 * editing.
 */
public class EmbeddedDiagramView implements DiagramView {

    private final ResultHolder diagram;
    private final DiagramController controller;

    public EmbeddedDiagramView(ResultHolder diagram, DiagramController controller) {
        this.diagram = diagram;
        this.controller = controller;
    }

    @Override
    public ResultHolder getDiagram() {
        return diagram;
    }

    public DiagramController getController() {
        return controller;
    }
}
