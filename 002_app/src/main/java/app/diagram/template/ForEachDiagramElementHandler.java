package app.diagram.template;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;

/**
 * The "ForEachDiagramElement" loop: the model elements that the target diagram's shapes show (those placed on the diagram itself), each through its shape.
 */
public class ForEachDiagramElementHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        if (target.getKind() != TargetKind.Diagram || ((DiagramTarget2) target).diagram == null) {
            return found;
        }
        for (app.diagram.DiagramElement2 shape : ((DiagramTarget2) target).diagram.getElements()) {
            if (shape.getModelElement() != null) {
                found.add(new ModelTarget(shape, null));
            }
        }
        return found;
    }
}
