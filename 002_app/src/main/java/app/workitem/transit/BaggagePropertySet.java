package app.workitem.transit;

/**
 * The attributes a baggage (a transformation rule side) carries over, by name: the list its
 * "properties" property keeps, or a new one that the baggage editor fills before it sets it.
 */
public class BaggagePropertySet extends AttributeMappingList {

    public BaggagePropertySet() {
        super(new ModelElementList2());
    }

    public BaggagePropertySet(ElementCollection source) {
        super(source);
    }

    /** The attribute of the name; null when the baggage carries none of it. */
    public BaggageProperty getProperty(String name) {
        for (BaggageProperty property : getProperties()) {
            if (ObjectUtil.equal(name, property.getName())) {
                return property;
            }
        }
        return null;
    }

    public BaggageProperty[] getProperties() {
        ModelElement2[] items = toMetaModelElementArray();
        return java.util.Arrays.copyOf(items, items.length, BaggageProperty[].class);
    }
}
