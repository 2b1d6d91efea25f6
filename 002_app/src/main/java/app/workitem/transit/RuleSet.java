package app.workitem.transit;

import java.util.Arrays;

/**
 * The rules of a transformation, in order: its "BaggageRelationship" children.
 */
public class RuleSet extends TypedChildList {

    public static final String MODEL_TYPE = "BaggageRelationship";

    public RuleSet(TicketedElement owner) {
        super(owner, MODEL_TYPE);
    }

    public MappingRule[] getMappings() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, MappingRule[].class);
    }
}
