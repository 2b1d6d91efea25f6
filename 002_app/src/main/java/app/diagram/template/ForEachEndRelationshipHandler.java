package app.diagram.template;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelElement2;

/**
 * The "ForEachEndRelationship" loop: the relationships with ends of their own (an association ...) whose ends attach to the target element: each end's relationship, once.
 */
public class ForEachEndRelationshipHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        ModelTarget model = target.getKind() == TargetKind.Model ? (ModelTarget) target : null;
        if (model == null || model.modelElement == null) {
            return found;
        }
        ModelElement2 element = model.modelElement;
        List<ModelElement2> relationships = new ArrayList<ModelElement2>();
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
