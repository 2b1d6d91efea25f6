package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A transform from one baggage schema to another ("BaggageSchemaTransform"), by the ids of the
 * schema it maps from ("fromId") and to ("toId"): its children are the element and property
 * schema mappings, and it has its tagged values.
 */
public class BaggageSchema extends DescribedElement implements TaggedElement {

    public BaggageSchema(ModelContext context) {
        super(context);
    }

    public String getFromId() {
        return getModelPropertyAsString("fromId");
    }

    public void setFromId(String fromId) {
        setModelPropertyAsString("fromId", fromId);
    }

    public String getToId() {
        return getModelPropertyAsString("toId");
    }

    public void setToId(String toId) {
        setModelPropertyAsString("toId", toId);
    }
}
