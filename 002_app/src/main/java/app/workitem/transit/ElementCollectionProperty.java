package app.workitem.transit;

/**
 * A collection property of element references, as the generated classes name it: an ordered
 * collection of elements of the given type names (CollectionModelProperty: one that owns them).
 */
public class ElementCollectionProperty extends ModelProperty {

    private final String[] targetTypes;

    public ElementCollectionProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable);
        this.targetTypes = targetTypes;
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
