package app.workitem.transit;

/**
 * Registered on a proxy held in a property: once the proxy finds its element, the owner's
 * property gets the element in the proxy's place.
 */
public class PropertyValueReplacer {

    private final TicketedElement owner;
    private final String propertyName;

    public PropertyValueReplacer(TicketedElement owner, String propertyName) {
        this.owner = owner;
        this.propertyName = propertyName;
    }

    void replace(ModelElement2 element) {
        owner.r_replaceModelPropertyValueInstance(propertyName, element);
    }
}
