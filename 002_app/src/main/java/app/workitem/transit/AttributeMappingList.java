/*
 * Wraps a rule side's attribute list so its entries read back typed as mappings and baggage
 * properties can be added to it.
 */
package app.workitem.transit;

import java.util.Arrays;

/**
 * A rule side's attributes, the list its property keeps.
 */
public class AttributeMappingList extends ModelElementList2 {

    public AttributeMappingList(ElementCollection source) {
        super(source);
    }

    public AttributeMapping[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        // Every entry must be an AttributeMapping, or the typed copy throws ArrayStoreException.
        return Arrays.copyOf(items, items.length, AttributeMapping[].class);
    }

    public boolean addProperty(BaggageProperty property) {
        return addMetaModelElement(property);
    }
}
