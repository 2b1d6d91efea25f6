package app.workitem.transit;

import java.util.Iterator;

/**
 * An ordered collection of element references held in a property. Bound to its owner and
 * property, it records a back link on each element it holds.
 */
public interface ElementCollection {

    int size();

    int metaModelElementCount();

    boolean isMetaModelElementEmpty();

    boolean addMetaModelElement(ModelElement2 element);

    boolean addMetaModelElement(ModelElement2 element, int index);

    boolean removeMetaModelElement(ModelElement2 element);

    boolean containsMetaModelElement(ModelElement2 element);

    ModelElement2 getMetaModelElementAt(int index);

    ModelElement2 getMetaModelElementByName(String name);

    ModelElement2 getMetaModelElementByName(String modelType, String name);

    ModelElement2 getMetaModelElementById(String id);

    int indexOfMetaModelElement(ModelElement2 element);

    boolean moveMetaModelElementToIndex(ModelElement2 element, int index);

    /** Puts the entries listed in the order first, in that order; the others follow as they were. */
    void reorderMetaModelElements(ElementCollection order);

    ModelElement2[] toMetaModelElementArray();

    /** The entries as held: elements, or proxies for those not resolved yet. */
    MetaModelReference[] toMetaModelIDArray();

    Iterator metaModelElementIterator();

    void addMetaModelElementCollectionListener(ElementCollectionListener listener);

    void removeMetaModelElementCollectionListener(ElementCollectionListener listener);

    void r_setPropertyReference(TicketedElement owner, String propertyName);

    void r_clearPropertyReference();
}
