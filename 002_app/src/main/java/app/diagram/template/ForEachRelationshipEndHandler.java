package app.diagram.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.workitem.transit.ModelElement2;

/**
 * The "ForEachRelationshipEnd" loop: the relationship ends (such as an association's ends) that attach to the target element, those it starts from first.
 */
public class ForEachRelationshipEndHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        ModelTarget model = target.getKind() == TargetKind.Model ? (ModelTarget) target : null;
        if (model == null || model.modelElement == null) {
            return found;
        }
        ModelElement2 element = model.modelElement;
        List<ModelElement2> ends = new ArrayList<ModelElement2>();
        ends.addAll(Arrays.asList(element.toFromRelationshipEndArray()));
        ends.addAll(Arrays.asList(element.toToRelationshipEndArray()));
        addElements(found, ends, model);
        return found;
    }
}
