package app.diagram.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diagram.Diagram;

/**
 * The "HasParentShapeChecker" tag: its tags run once where the target element was reached
 * through a shape that lies inside another shape of its diagram, not on the diagram itself (with
 * flag="false": where it was not).
 */
public class HasParentShapeChecker extends ForEachHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }

    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        if (target.getKind() == TargetKind.Model) {
            ModelTarget model = (ModelTarget) target;
            Diagram diagram = model.diagramElement == null ? null : model.diagramElement.getDiagram();
            if (diagram != null && !Arrays.asList(diagram.getElements()).contains(model.diagramElement)) {
                found.add(model);
            }
        }
        return found;
    }
}
