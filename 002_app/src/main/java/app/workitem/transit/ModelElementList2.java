/*
 * Keeps a collection property's entries in one list, where each entry is either an element or a
 * proxy that getMetaModelElementAt resolves on read. While the list is bound to an owner and
 * property name (by the load constructor or r_setPropertyReference), adding and removing keep the
 * element's back link to the owner's ReferencedByList and call owner.modified(). Listeners hear of
 * each add and remove, and of each move or reorder as a whole-collection change. A list built by
 * the load constructor records its owner but adds no back links, so r_dataLoaded has to run after
 * the load for the entries to carry them.
 */
package app.workitem.transit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.persistence.LoadContext;

/**
 * The list behind every element collection property. Entries are elements or proxies; a proxy is
 * replaced by its element when it is read. While the list is bound to an owner's property, adding
 * an element records the owner's back link on it and removing drops it.
 */
public class ModelElementList2 implements ElementCollection {

    /**
     * Entries may be unresolved references; a proxy stays here until a read resolves it to a
     * non-null element.
     */
    private final List<MetaModelReference> entries = new ArrayList<>();
    /**
     * Checked only by addMetaModelElement and the load constructor.
     */
    private boolean unique;
    /**
     * Set and cleared together with propertyName; a null owner means the list is unbound, so no
     * back links are kept and nothing is marked modified.
     */
    private TicketedElement owner;
    private String propertyName;
    private final List<ElementCollectionListener> listeners = new ArrayList<>();

    public ModelElementList2() {
    }

    /** A copy of another collection's entries, not bound to any property. */
    public ModelElementList2(ElementCollection source) {
        if (source != null) {
            // Copies the raw references, so proxies in the source stay unresolved here.
            entries.addAll(Arrays.asList(source.toMetaModelIDArray()));
        }
    }

    /** A copy of another collection's entries that, when unique, holds each element once. */
    protected ModelElementList2(ElementCollection source, boolean unique) {
        this(source);
        this.unique = unique;
    }

    public ModelElementList2(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        this.unique = unique;
        for (Object entry : loaded) {
            // Loaded values that are not references are dropped; with unique, a later equal entry
            // is skipped, so [a, x, a] with x not a reference becomes [a], or [a, a] when not
            // unique.
            if (entry instanceof MetaModelReference && !(unique && entries.contains(entry))) {
                entries.add((MetaModelReference) entry);
            }
        }
        this.owner = owner;
        this.propertyName = propertyName;
    }

    public ModelElementList2(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        this(context, loaded, false, owner, propertyName);
    }

    /**
     * Asks the owner for its back-link list for this property, which the owner creates if needed.
     */
    private ReferencedByList backLink() {
        return owner == null ? null : owner.getOrCreatePropertyReferencedBy(propertyName);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public int metaModelElementCount() {
        return entries.size();
    }

    @Override
    public boolean isMetaModelElementEmpty() {
        return entries.isEmpty();
    }

    @Override
    public boolean addMetaModelElement(ModelElement2 element) {
        return addMetaModelElement(element, entries.size());
    }

    @Override
    public boolean addMetaModelElement(ModelElement2 element, int index) {
        // A null element, or one already held by a unique list, is refused with false, and no
        // listener is told.
        if (element == null || (unique && indexOfMetaModelElement(element) >= 0)) {
            return false;
        }
        // Out-of-range indexes are clamped: in a list of 4, -3 inserts at 0 and 10 appends at 4.
        entries.add(Math.min(Math.max(index, 0), entries.size()), element);
        ReferencedByList link = backLink();
        if (link != null) {
            element.addReferencedBy(link);
        }
        if (owner != null) {
            owner.modified();
        }
        // Iterates over a copy so a listener may add or remove listeners during the callback.
        for (ElementCollectionListener listener : new ArrayList<>(listeners)) {
            listener.elementAdded(this, element);
        }
        return true;
    }

    @Override
    public boolean removeMetaModelElement(ModelElement2 element) {
        int index = indexOfMetaModelElement(element);
        if (index < 0) {
            return false;
        }
        entries.remove(index);
        ReferencedByList link = backLink();
        // Only the first equal entry is removed, so the back link is dropped only when no copy is
        // left: removing a from [a, b, a] leaves [b, a] and keeps the link.
        if (link != null && indexOfMetaModelElement(element) < 0) {
            element.removeReferencedBy(link);
        }
        if (owner != null) {
            owner.modified();
        }
        for (ElementCollectionListener listener : new ArrayList<>(listeners)) {
            listener.elementRemoved(this, element);
        }
        return true;
    }

    @Override
    public boolean containsMetaModelElement(ModelElement2 element) {
        return indexOfMetaModelElement(element) >= 0;
    }

    @Override
    public ModelElement2 getMetaModelElementAt(int index) {
        MetaModelReference entry = entries.get(index);
        if (entry instanceof ModelElement2) {
            return (ModelElement2) entry;
        }
        // A proxy whose element is gone yields null and stays in the list, so each later read
        // tries to resolve it again.
        ModelElement2 element = entry.getMetaModelElement();
        if (element != null) {
            entries.set(index, element);
        }
        return element;
    }

    @Override
    public ModelElement2 getMetaModelElementByName(String name) {
        for (int i = 0; i < entries.size(); i++) {
            ModelElement2 element = getMetaModelElementAt(i);
            if (element != null && ObjectUtil.equal(name, element.getName())) {
                return element;
            }
        }
        return null;
    }

    @Override
    public ModelElement2 getMetaModelElementById(String id) {
        for (int i = 0; i < entries.size(); i++) {
            // Matches on the raw entry's id so that only the matching entry is resolved.
            if (entries.get(i).getId().equals(id)) {
                return getMetaModelElementAt(i);
            }
        }
        return null;
    }

    @Override
    public int indexOfMetaModelElement(ModelElement2 element) {
        for (int i = 0; i < entries.size(); i++) {
            if (ObjectUtil.equal(entries.get(i), element)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean moveMetaModelElementToIndex(ModelElement2 element, int index) {
        int from = indexOfMetaModelElement(element);
        // The index is a position in the current list; after the removal it is applied to the
        // shorter list, so moving a in [a, b, c] to 2 gives [b, c, a]. Back links do not change.
        if (from < 0 || index < 0 || index >= entries.size()) {
            return false;
        }
        entries.add(index, entries.remove(from));
        if (owner != null) {
            owner.modified();
        }
        fireCollectionChanged();
        return true;
    }

    @Override
    public void reorderMetaModelElements(ElementCollection order) {
        List<MetaModelReference> ordered = new ArrayList<>();
        // Marks used entries so that each entry of order claims a distinct entry: with entries [a,
        // b, c] and order [c, a], the result is [c, a, b]. Entries missing from order keep their
        // relative order at the end, and entries of order that are not in the list are ignored.
        boolean[] taken = new boolean[entries.size()];
        for (MetaModelReference wanted : order.toMetaModelIDArray()) {
            for (int i = 0; i < entries.size(); i++) {
                if (!taken[i] && ObjectUtil.equal(entries.get(i), wanted)) {
                    taken[i] = true;
                    ordered.add(entries.get(i));
                    break;
                }
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            if (!taken[i]) {
                ordered.add(entries.get(i));
            }
        }
        // The owner is marked modified and listeners are told only when the order actually
        // changed.
        if (!ordered.equals(entries)) {
            entries.clear();
            entries.addAll(ordered);
            if (owner != null) {
                owner.modified();
            }
            fireCollectionChanged();
        }
    }

    @Override
    public ModelElement2[] toMetaModelElementArray() {
        // Unresolved proxies are left out, so the array can be shorter than size().
        List<ModelElement2> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            ModelElement2 element = getMetaModelElementAt(i);
            if (element != null) {
                result.add(element);
            }
        }
        return result.toArray(new ModelElement2[0]);
    }

    @Override
    public MetaModelReference[] toMetaModelIDArray() {
        // Returns the raw entries without resolving any proxy.
        return entries.toArray(new MetaModelReference[0]);
    }

    @Override
    public Iterator metaModelElementIterator() {
        return Arrays.asList(toMetaModelElementArray()).iterator();
    }

    @Override
    public void addMetaModelElementCollectionListener(ElementCollectionListener listener) {
        // A listener that is already registered is not added a second time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeMetaModelElementCollectionListener(ElementCollectionListener listener) {
        listeners.remove(listener);
    }

    private void fireCollectionChanged() {
        for (ElementCollectionListener listener : new ArrayList<>(listeners)) {
            listener.collectionChanged(this);
        }
    }

    @Override
    public void r_setPropertyReference(TicketedElement owner, String propertyName) {
        this.owner = owner;
        this.propertyName = propertyName;
    }

    @Override
    public void r_clearPropertyReference() {
        // Back links recorded earlier are left on the elements.
        this.owner = null;
        this.propertyName = null;
    }

    /** After a load: each entry gets the owner's back link. */
    public void r_dataLoaded() {
        // Adds the back link to every entry, proxies included, and does so again on each call; an
        // unbound list does nothing.
        ReferencedByList link = backLink();
        if (link != null) {
            for (MetaModelReference entry : entries) {
                entry.addReferencedBy(link);
            }
        }
    }

    /** The first entry of the model type with the name; null when there is none. */
    @Override
    public ModelElement2 getMetaModelElementByName(String modelType, String name) {
        // Resolves all entries first, so a gone element is never matched.
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (ObjectUtil.equal(modelType, element.getModelType()) && ObjectUtil.equal(name, element.getName())) {
                return element;
            }
        }
        return null;
    }
}
