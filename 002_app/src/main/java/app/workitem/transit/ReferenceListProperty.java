package app.workitem.transit;

/**
 * A read-only list of references, such as the stereotypes applied to an element.
 */
public class ReferenceListProperty extends CollectionModelProperty {

    public ReferenceListProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable, targetTypes);
    }
}
