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

    /** The elements of the model type, in the list's order. */
    default ModelElement2[] toMetaModelElementArray(String modelType) {
        java.util.List<ModelElement2> result = new java.util.ArrayList<>();
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element != null && modelType.equals(element.getModelType())) {
                result.add(element);
            }
        }
        return result.toArray(new ModelElement2[result.size()]);
    }

    /** The entries as held: elements, or proxies for those not resolved yet. */
    MetaModelReference[] toMetaModelIDArray();

    Iterator metaModelElementIterator();

    /**
     * The proxies of the held elements of the given types, in their order; with deep, the
     * children of each element of those types follow it.
     */
    default Iterator metaModelProxyIterator(String[] modelTypes, boolean deep) {
        java.util.List<MetaModelProxy> proxies = new java.util.ArrayList<>();
        collectProxies(toMetaModelElementArray(), modelTypes, deep, proxies);
        return proxies.iterator();
    }

    /** Adds the proxy of each element whose type is one of the types (and, deep, of its children's). */
    static void collectProxies(ModelElement2[] elements, String[] modelTypes, boolean deep,
            java.util.List<MetaModelProxy> proxies) {
        java.util.List<String> types = java.util.Arrays.asList(modelTypes);
        for (ModelElement2 element : elements) {
            if (element != null && types.contains(element.getModelType())) {
                proxies.add(element.getMetaModelProxy());
                if (deep) {
                    collectProxies(element.toChildrenArray(), modelTypes, true, proxies);
                }
            }
        }
    }

    void addMetaModelElementCollectionListener(ElementCollectionListener listener);

    void removeMetaModelElementCollectionListener(ElementCollectionListener listener);

    void r_setPropertyReference(TicketedElement owner, String propertyName);

    void r_clearPropertyReference();
}
