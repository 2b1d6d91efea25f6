package app.workitem.transit;

import java.util.Arrays;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class ClassifierList extends ModelElementList2 {

    public ClassifierList() {
    }

    public ClassifierList(ElementCollection source) {
        super(source);
    }

    public ClassifierList(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public ClassifierList(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    public Classifier getElementAt(int index) {
        return (Classifier) getMetaModelElementAt(index);
    }

    /** The entries as elements; proxies whose element is gone are left out. */
    public Classifier[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, Classifier[].class);
    }

    public Classifier[] toClassifierArray() {
        return getItems();
    }

    public int indexOf(Classifier classifier) {
        return indexOfMetaModelElement(classifier);
    }

    public boolean add(Classifier classifier) {
        return addMetaModelElement(classifier);
    }
}
