package app.workitem.transit;

/**
 * A list of references, such as the stereotypes applied to an element.
 */
public class ModelProperty2 extends CollectionModelProperty {

    private boolean removalAllowed = true;

    public ModelProperty2(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable, targetTypes);
    }

    /**
     * Adds the model's stereotype of the name to the list, keeping those already there; a name the
     * model has no stereotype of adds nothing.
     */
    public void addStereotype(String name, ModelRepository repository) {
        for (ModelElement2 stereotype : repository.getElementsByType("Stereotype")) {
            if (name.equals(stereotype.getName())) {
                ElementCollection list = getModelPropertyOwner().getModelPropertyAsMetaModelElementCollection(getName(), true);
                if (list != null && !list.containsMetaModelElement(stereotype)) {
                    list.addMetaModelElement(stereotype);
                }
                return;
            }
        }
    }

    /** Whether the list holds an element of the name. */
    public boolean hasValue(String name) {
        ElementCollection list = getValue();
        if (list != null) {
            for (ModelElement2 element : list.toMetaModelElementArray()) {
                if (name.equals(element.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether elements may be taken off the list (removeStereotype). */
    public boolean isRemovalAllowed() {
        return removalAllowed;
    }

    public void setRemovalAllowed(boolean removalAllowed) {
        this.removalAllowed = removalAllowed;
    }

    /** Takes the elements of the name off the list, where removal is allowed. */
    public void removeStereotype(String name) {
        ElementCollection list = getValue();
        if (list != null && removalAllowed) {
            for (ModelElement2 element : list.toMetaModelElementArray()) {
                if (name.equals(element.getName())) {
                    list.removeMetaModelElement(element);
                }
            }
        }
    }
}
