package app.strategy;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.lookup.ModelLookup;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * Match by sub diagram (kind 0): the element is joined to each element shown in one of its sub
 * diagrams.
 */
public class ListStrategy extends MatrixStrategy {

    public ListStrategy(ModelLookup lookup, Project project) {
    }

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        for (Diagram diagram : element.toSubDiagramArray()) {
            for (DiagramElement2 shape : diagram.getDiagramElements()) {
                ModelElement2 shown = shape.getModelElement();
                if (shown != null && shown != element) {
                    linker.relate(shown, null);
                }
            }
        }
    }
}
