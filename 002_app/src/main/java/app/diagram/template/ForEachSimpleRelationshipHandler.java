/*
 * Collects the relationships that start or end at a model target's element, and hands each on as a
 * target reached from that element.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.workitem.transit.ModelElement2;

/**
 * The "ForEachSimpleRelationship" loop: the simple relationships that start or end at the target element, those it starts first.
 */
public class ForEachSimpleRelationshipHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        ModelTarget model = target.getKind() == TargetKind.Model ? (ModelTarget) target : null;
        // Other kinds of target select nothing.
        if (model == null || model.modelElement == null) {
            return found;
        }
        ModelElement2 element = model.modelElement;
        List<ModelElement2> relationships = new ArrayList<ModelElement2>();
        relationships.addAll(Arrays.asList(element.toFromRelationshipArray()));
        relationships.addAll(Arrays.asList(element.toToRelationshipArray()));
        // An element related to itself appears in both arrays but is kept once, in its starting
        // place; deleted relationships drop out.
        addElements(found, relationships, model);
        return found;
    }
}
