package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A mapping between two baggage element schemas ("BaggageElementSchemaMapping") or two property
 * schemas ("BaggagePropertySchemaMapping"), by the ids of the schema it maps from ("fromId") and
 * to ("toId"), with its tagged values.
 */
public class BaggageElementSchemaMappingElement extends DescribedElement implements TaggedElement {

    public BaggageElementSchemaMappingElement(ModelContext context) {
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
