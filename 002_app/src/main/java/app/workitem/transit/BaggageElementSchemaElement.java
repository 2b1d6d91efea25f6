package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The schema of a baggage element ("BaggageElementSchema"): the shape it is drawn as (by id,
 * "shapeRefId"), its property schemas ("propertySchemas") and its tagged values. Its properties
 * are those its descriptor declares.
 */
public class BaggageElementSchemaElement extends DescribedElement implements TaggedElement {

    public BaggageElementSchemaElement(ModelContext context) {
        super(context);
    }

    public String getShapeRefId() {
        return getModelPropertyAsString("shapeRefId");
    }

    public void setShapeRefId(String shapeRefId) {
        setModelPropertyAsString("shapeRefId", shapeRefId);
    }

    /** The property schemas; null when there are none and create is false. */
    public BaggagePropertySchemaContainerElement getPropertySchemaContainer(boolean create) {
        return (BaggagePropertySchemaContainerElement) getModelPropertyAsMetaModelElementCollection("propertySchemas", create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return "propertySchemas".equals(name) ? new BaggagePropertySchemaContainerElement(list) : super.r_typedList(name, list);
    }
}
