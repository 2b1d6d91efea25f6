package app.diagram.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.workitem.transit.ModelElement2;

/**
 * The "ForEachRelationship" loop: every relationship of the target element, the simple ones that start or end at it, then those whose ends attach to it.
 */
public class ForEachRelationshipHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        ModelTarget model = target.getKind() == TargetKind.Model ? (ModelTarget) target : null;
        if (model == null || model.modelElement == null) {
            return found;
        }
        ModelElement2 element = model.modelElement;
        List<ModelElement2> relationships = new ArrayList<ModelElement2>();
        relationships.addAll(Arrays.asList(element.toFromRelationshipArray()));
        relationships.addAll(Arrays.asList(element.toToRelationshipArray()));
        for (ModelElement2 end : element.toFromRelationshipEndArray()) {
            relationships.add(end.getParent());
        }
        for (ModelElement2 end : element.toToRelationshipEndArray()) {
            relationships.add(end.getParent());
        }
        addElements(found, relationships, model);
        return found;
    }
}
