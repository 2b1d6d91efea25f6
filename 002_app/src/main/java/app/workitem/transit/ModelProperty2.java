package app.workitem.transit;

/**
 * A list of references, such as the stereotypes applied to an element.
 */
public class ModelProperty2 extends CollectionModelProperty {

    public ModelProperty2(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable, targetTypes);
    }
}
