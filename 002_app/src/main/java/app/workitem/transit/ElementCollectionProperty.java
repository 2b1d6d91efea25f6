package app.workitem.transit;

/**
 * A collection property of element references, as the generated classes name it.
 */
public class ElementCollectionProperty extends CollectionModelProperty {

    public ElementCollectionProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable, targetTypes);
    }
}
