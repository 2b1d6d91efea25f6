package app.workitem.transit;

import app.undo.CompositeUndeleteInfo;

/**
 * A property holding an ordered collection of elements of the given type names.
 */
public class CollectionModelProperty extends ModelProperty {

    private final String[] targetTypes;
    private CompositeUndeleteInfo undeleteInfo;

    public CollectionModelProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable);
        this.targetTypes = targetTypes;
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

    public String[] getTargetTypes() {
        return targetTypes;
    }

    public ElementCollection getValue() {
        return getModelPropertyOwner().getModelPropertyAsMetaModelElementCollection(getName(), false);
    }

    @Override
    public String getValueAsString() {
        ElementCollection value = getValue();
        if (value == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (ModelElement2 element : value.toMetaModelElementArray()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(element.getName());
        }
        return text.toString();
    }

    /** The collection; with create, an empty one is made when the owner has none. */
    public ElementCollection getValue(boolean create) {
        return getModelPropertyOwner().getModelPropertyAsMetaModelElementCollection(getName(), create);
    }

    /** Replaces the collection. */
    public void setValue(ElementCollection value) {
        getModelPropertyOwner().setModelPropertyAsMetaModelElementCollection(getName(), value);
    }
}
