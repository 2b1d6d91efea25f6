package app.dropping;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/** What a drop on the model tree carries: a diagram, or shapes and model elements. */
public class DropInfo {

    public final Diagram diagram;
    public final DiagramElement2[] diagramElements;
    public final ModelElement2[] modelElements;

    DropInfo(Diagram diagram, DiagramElement2[] diagramElements, ModelElement2[] modelElements) {
        this.diagram = diagram;
        this.diagramElements = diagramElements;
        this.modelElements = modelElements;
    }
}
