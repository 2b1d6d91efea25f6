/*
 * Describes an element both revisions hold but that changed, as three arrays: changed property
 * values, changed children and changed value lists. It exposes each array through the matching
 * change-set interface it implements.
 */
package app.diff;

/** A model element both revisions hold, changed: its property values, children and lists of values. */
public class ElementUpdate extends ElementDiff implements PropertyChangeSet, ChildrenChangeSet, CollectionChangeSet {

    private final PropertyValueChange[] propertyChanges;
    private final ChildDiff[] childChanges;
    private final CollectionValueChange[] collectionChanges;

    public ElementUpdate(String elementId, String elementType, PropertyValueChange[] propertyChanges, ChildDiff[] childChanges,
            CollectionValueChange[] collectionChanges) {
        super(elementId, elementType);
        // The arrays are stored as passed, with no copy and no null check. Each getter returns
        // that same array, so a change made through it shows in this update.
        this.propertyChanges = propertyChanges;
        this.childChanges = childChanges;
        this.collectionChanges = collectionChanges;
    }

    public PropertyValueChange[] getPropertyChanges() {
        return propertyChanges;
    }

    public ChildDiff[] getChildChanges() {
        return childChanges;
    }

    public CollectionValueChange[] getCollectionChanges() {
        return collectionChanges;
    }
}
