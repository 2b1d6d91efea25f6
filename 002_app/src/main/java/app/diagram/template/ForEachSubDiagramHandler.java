package app.diagram.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/**
 * The "ForEachSubDiagram" loop: the sub-diagrams of the target element, of the type of
 * "diagramType" and, with "property", the one named by that property of the element (as the
 * rendered HasSubDiagramChecker tag, ElementNameFilter, finds them).
 */
public class ForEachSubDiagramHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        ModelTarget model = target.getKind() == TargetKind.Model ? (ModelTarget) target : null;
        if (model == null || model.modelElement == null) {
            return found;
        }
        ModelElement2 element = model.modelElement;
        Diagram[] diagrams = LabelMouseListener.findDiagrams(element, reader.getString("property", null), reader.getString("diagramType", null));
        if (diagrams != null) {
            addDiagrams(found, Arrays.asList(diagrams));
        }
        return found;
    }
}
