package app.workitem.transit;

import app.undo.CompositeUndeleteInfo;

/**
 * A composite collection property: the elements it holds are its owner's parts.
 */
public class CollectionModelProperty extends ElementCollectionProperty {

    private CompositeUndeleteInfo undeleteInfo;

    public CollectionModelProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable, targetTypes);
    }

    /** A composite collection, with the record its owner keeps for undeleting its parts. */
    public CollectionModelProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes,
            CompositeUndeleteInfo undeleteInfo) {
        this(owner, name, displayName, editable, targetTypes);
        this.undeleteInfo = undeleteInfo;
    }

    public CompositeUndeleteInfo getUndeleteInfo() {
        return undeleteInfo;
    }
}
