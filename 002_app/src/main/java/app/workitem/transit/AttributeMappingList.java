package app.workitem.transit;

import java.util.Arrays;

/**
 * A rule side's attributes, read as a list; adding one adds it to the side's property as well.
 */
public class AttributeMappingList extends ModelElementList2 {

    private final ElementCollection source;

    public AttributeMappingList(ElementCollection source) {
        super(source);
        this.source = source;
    }

    public AttributeMapping[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, AttributeMapping[].class);
    }

    public boolean addProperty(BaggageProperty property) {
        source.addMetaModelElement(property);
        return addMetaModelElement(property);
    }
}
