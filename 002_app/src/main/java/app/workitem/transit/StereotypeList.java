package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * The stereotypes applied to an element; the entries and their back links are kept by
 * ModelElementList2. Its constructors take the element the stereotypes are applied to first.
 */
public class StereotypeList extends ModelElementList2 implements StereotypeContainer {

    /** The element the stereotypes are applied to; its model type is their base type. */
    private final TicketedElement element;

    public StereotypeList(TicketedElement element) {
        this.element = element;
    }

    public StereotypeList(TicketedElement element, ElementCollection source) {
        super(source);
        this.element = element;
    }

    public StereotypeList(TicketedElement element, LoadContext context, Object[] loaded, boolean unique, TicketedElement owner,
            String propertyName) {
        super(context, loaded, unique, owner, propertyName);
        this.element = element;
    }

    @Override
    public void ensureHasStereotype(String name, ModelRepository repository) {
        ModelElement2 stereotype = StereotypeLookup.getStereotypeByNameForBaseType(repository, name, element.getModelType());
        if (stereotype == null) {
            StereotypeModel made = (StereotypeModel) repository.createModelElement("Stereotype", name);
            made.setBaseType(element.getModelType());
            stereotype = made;
        }
        if (!containsMetaModelElement(stereotype)) {
            addMetaModelElement(stereotype);
        }
    }

    @Override
    public void removeStereotype(String name) {
        for (ModelElement2 stereotype : toMetaModelElementArray()) {
            if (name.equals(stereotype.getName())) {
                removeMetaModelElement(stereotype);
            }
        }
    }

    @Override
    public boolean hasStereotype(String name) {
        for (ModelElement2 stereotype : toMetaModelElementArray()) {
            if (name.equals(stereotype.getName())) {
                return true;
            }
        }
        return false;
    }
}
