package app.modelmenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;

/**
 * Keeps a list of items, each standing for a model element, in step with a collection of those
 * elements: items of elements the collection no longer holds go, elements that have no item yet
 * get one, and the items take the collection's order.
 */
abstract class ElementListSync<U, E extends ModelElement2> {

    /** Puts the items in the order of the elements. */
    protected abstract void applyOrder(Collection collection);

    protected abstract void removeItem(Object item);

    /** Whether the list shows the element. */
    protected abstract boolean accepts(Object element);

    protected abstract ModelElement2 toElement(Object item);

    protected abstract void addElement(ModelElement2 element);

    protected abstract ArrayList createList(int size);

    /** The elements of the collection, in its order; empty for none. */
    final Collection elementsOf(ElementCollection collection) {
        int size = collection != null ? collection.metaModelElementCount() : 0;
        ArrayList elements = createList(size);
        for (int i = 0; i < size; i++) {
            elements.add(collection.getMetaModelElementAt(i));
        }
        return elements;
    }

    final void synchronize(List<U> items, ElementCollection collection) {
        Collection elements = elementsOf(collection);
        List<ModelElement2> shown = new ArrayList<>();
        for (Object item : new ArrayList<>(items)) {
            ModelElement2 element = toElement(item);
            if (elements.contains(element)) {
                shown.add(element);
            }
            else {
                removeItem(item);
            }
        }
        for (Object element : elements) {
            if (!shown.contains(element) && accepts(element)) {
                addElement((ModelElement2) element);
            }
        }
        applyOrder(elements);
    }
}
