package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * One side of a transformation rule ("Baggage"): the elements it matches (an element type and a
 * condition, "elementType" and "condition"), how it matches ("matchMode": 0 elements of the type,
 * 2 the source elements themselves), for a relationship rule its two end rules ("source",
 * "target") and whether they are direct parent and child ("direct"), the attributes it carries
 * over ("properties") and the instances it has made ("instances").
 */
public class BaggageModel extends DescribedElement implements app.view.View2 {

    public static final String ELEMENT_TYPE = "elementType";
    public static final String MATCH_MODE = "matchMode";
    public static final String CONDITION = "condition";
    public static final String DIRECT = "direct";
    public static final String SOURCE = "source";
    public static final String TARGET = "target";
    public static final String PROPERTIES = "properties";
    public static final String INSTANCES = "instances";

    public BaggageModel(ModelContext context) {
        super(context);
        setDefaultName("Baggage");
    }

    /** The type of the elements matched. */
    public String getType() {
        return getModelPropertyAsString(ELEMENT_TYPE);
    }

    public void setElementType(String elementType) {
        setModelPropertyAsString(ELEMENT_TYPE, elementType);
    }

    /** How the side matches ("matchMode"), as the baggage editor shows it. */
    public int getTransformType() {
        return getModelPropertyAsInt(MATCH_MODE);
    }

    public void setMatchMode(int matchMode) {
        setModelPropertyAsInt(MATCH_MODE, matchMode);
    }

    /** The condition the matched elements meet (name=value pairs joined by AND); null for all. */
    public String getStereotype() {
        return getModelPropertyAsString(CONDITION);
    }

    public void setCondition(String condition) {
        setModelPropertyAsString(CONDITION, condition);
    }

    public boolean isDirect() {
        return getModelPropertyAsBoolean(DIRECT);
    }

    public void setDirect(boolean direct) {
        setModelPropertyAsBoolean(DIRECT, direct);
    }

    public BaggageModel getSource() {
        return (BaggageModel) getModelPropertyAsMetaModelElement(SOURCE);
    }

    public void setSource(BaggageModel source) {
        setModelPropertyAsMetaModelElement(SOURCE, source);
    }

    public BaggageModel getTarget() {
        return (BaggageModel) getModelPropertyAsMetaModelElement(TARGET);
    }

    public void setTarget(BaggageModel target) {
        setModelPropertyAsMetaModelElement(TARGET, target);
    }

    /** Whether the side maps relationships: it has end rules. */
    public boolean isRelation() {
        return getSource() != null || getTarget() != null;
    }

    /**
     * How the side maps, its match mode: 0 the elements of its type (a relationship side: the
     * relationships between its mapped ends), 1 the specified elements (its instances), 2 the
     * source elements themselves.
     */
    public int getKind() {
        return getModelPropertyAsInt(MATCH_MODE);
    }

    /** The attributes the side carries over; null when there are none and create is false. */
    public BaggagePropertySet getProperties(boolean create) {
        return (BaggagePropertySet) getModelPropertyAsMetaModelElementCollection(PROPERTIES, create);
    }

    /** Replaces the attributes the side carries over; null leaves it none. */
    public void setProperties(BaggagePropertySet properties) {
        setModelPropertyAsMetaModelElementCollection(PROPERTIES, properties);
    }

    public AttributeMappingList getAttributeMappings(boolean create) {
        return getProperties(create);
    }

    /** The instances the side has made; null when there are none and create is false. */
    public BaggageInstanceList getInstances(boolean create) {
        return (BaggageInstanceList) getModelPropertyAsMetaModelElementCollection(INSTANCES, create);
    }

    /** The collection properties are kept in their typed lists, so that adding to a list adds to the property. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if (PROPERTIES.equals(name)) {
            return new BaggagePropertySet(list);
        }
        if (INSTANCES.equals(name)) {
            return new BaggageInstanceList(list);
        }
        return super.r_typedList(name, list);
    }
}
