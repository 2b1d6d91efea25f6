package app.workitem.flow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.SimpleRelationshipModel;

/**
 * The flows a document lists for an element by its model type: an end event is where flows end,
 * so its in-flows are listed; a start event is where they begin, so its out-flows are. The entries
 * are the elements at the other ends of the relationships, in the order first met, each with its
 * relationships.
 */
public final class FlowLookup {

    private FlowLookup() {
    }

    public static FlowType typeOf(String modelType) {
        if ("BPEndEvent".equals(modelType)) {
            return FlowType.IN_FLOW;
        }
        if ("BPStartEvent".equals(modelType)) {
            return FlowType.OUT_FLOW;
        }
        return FlowType.NONE;
    }

    /** The element's flow entries of its type's flow; none for a type without flows. */
    public static FlowEntry[] entriesOf(ModelElement2 model) {
        FlowType type = typeOf(model.getModelType());
        if (type == FlowType.NONE) {
            return new FlowEntry[0];
        }
        boolean in = type == FlowType.IN_FLOW;
        Map<ModelElement2, List<SimpleRelationshipModel>> byElement = new LinkedHashMap<>();
        for (SimpleRelationshipModel relationship : in ? model.toToRelationshipArray() : model.toFromRelationshipArray()) {
            ModelElement2 other = relationship.getModelPropertyAsMetaModelElement(in ? ModelRelationship.FROM : ModelRelationship.TO);
            if (other != null) {
                byElement.computeIfAbsent(other, e -> new ArrayList<>()).add(relationship);
            }
        }
        List<FlowEntry> entries = new ArrayList<>();
        for (Map.Entry<ModelElement2, List<SimpleRelationshipModel>> entry : byElement.entrySet()) {
            entries.add(new FlowEntry(entry.getKey(), entry.getValue().toArray(new SimpleRelationshipModel[0])));
        }
        return entries.toArray(new FlowEntry[0]);
    }
}
