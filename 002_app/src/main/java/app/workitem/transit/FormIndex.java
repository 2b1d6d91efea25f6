package app.workitem.transit;

import java.util.Arrays;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class FormIndex extends ModelElementList2 {

    public FormIndex() {
    }

    public FormIndex(ElementCollection source) {
        super(source);
    }

    public FormIndex(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public FormIndex(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The entries as phases; proxies whose element is gone are left out. */
    public EAPhaseModel[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, EAPhaseModel[].class);
    }

    public EAPhaseModel getPhase(int index) {
        return (EAPhaseModel) getMetaModelElementAt(index);
    }

    public boolean addPhase(EAPhaseModel phase) {
        return addMetaModelElement(phase);
    }

    public int indexOf(EAPhaseModel phase) {
        return indexOfMetaModelElement(phase);
    }
}
