/*
 * Keeps a list of view items, one per model element, in step with a bound model and with a Swing
 * component that shows them. setModel hands the model to an ElementListDelegate, whose change
 * callbacks come back here as addIfMissing, removeElement, refresh and refreshItems. A
 * SortedElementList keeps the items ordered by each element's position in getContext(). Subclasses
 * decide how an element becomes an item, how items attach to and detach from the component, and
 * how they are disposed; every add or remove ends by revalidating and repainting the component.
 */
package app.modelmenu;

public abstract class AbstractElementList<U, O extends app.workitem.transit.ModelElement2, C extends app.workitem.transit.ElementCollection, E extends app.workitem.transit.ModelElement2>
{

    protected abstract C createCollection(O element, boolean flag);

    protected abstract java.lang.String getTypeName();

    protected abstract java.util.List<U> createItems();

    protected abstract U toItem(E e);

    protected abstract void attachToComponent(U u, javax.swing.JComponent jcomponent);

    protected abstract C getContext();

    protected abstract void detachFromComponent(U u, javax.swing.JComponent jcomponent);

    protected abstract void disposeItem(U u);

    protected abstract E toModelElement(U u);

    protected abstract boolean containsItem(Object obj);

    public AbstractElementList(javax.swing.JComponent component)
    {
        // The list comes from the subclass; the sorter later sorts this same list in place.
        items = createItems();
        delegate = new ElementListDelegate(this);
        sorter = new SortedElementList(this);
        this.component = component;
    }

    private void insertItem(U u)
    {
        // A null item, as toItem may return, is ignored.
        if(u != null)
        {
            items.add(u);
            // The new item is sorted into context order before it is attached and the view is
            // refreshed.
            sortItems();
            attachToComponent(u, component);
            updateView();
        }
    }

    public final void disposeItems()
    {
        if(hasItems())
        {
            U u;
            // Each item is disposed but stays in items, so the list keeps its size.
            for(java.util.Iterator<? extends U> iterator = items.iterator(); iterator.hasNext(); disposeItem(u))
                u = iterator.next();

        }
    }

    public final void setModel(O element)
    {
        delegate.setModel(element);
    }

    final void addModelElement(E e)
    {
        insertItem(toItem(e));
    }

    protected final void refresh()
    {
        sortItems();
        updateView();
    }

    private void sortItems()
    {
        sorter.applyOrder(sorter.elementsOf(getContext()));
    }

    private void updateView()
    {
        revalidate();
        repaint();
    }

    private void repaint()
    {
        component.repaint();
    }

    private void revalidate()
    {
        component.revalidate();
    }

    public final U findItem(E e)
    {
        java.lang.Object obj = null;
        if(e != null && hasItems())
        {
            java.util.Iterator iterator = items.iterator();
            for(; obj == null && iterator.hasNext();)
            {
                java.lang.Object candidate = iterator.next();
                // Matching is by identity (==) on the element each item maps to; the first match
                // wins, and null is returned when nothing matches, the element is null or the list
                // is empty.
                if(e == toModelElement((U)candidate))
                    obj = candidate;
            }

        }
        return (U)obj;
    }

    final void removeElement(E e)
    {
        if(e != null)
        {
            java.lang.Object obj = findItem(e);
            if(obj != null)
                removeItem((U)obj);
        }
    }

    final void addIfMissing(E e)
    {
        // Adding an element that already has an item leaves one item.
        if(e != null && findItem(e) == null)
            addModelElement(e);
    }

    final void removeItem(U u)
    {
        if(u != null)
        {
            // Order: leave the list, dispose, detach from the component, then refresh the view; a
            // null item does nothing.
            items.remove(u);
            disposeItem(u);
            detachFromComponent(u, component);
            updateView();
        }
    }

    final void refreshItems()
    {
        // The synchronize hooks in SortedElementList add and remove through addModelElement and
        // removeItem.
        sorter.synchronize(items, getContext());
    }

    public final O getModel()
    {
        return delegate.getModel();
    }

    public final boolean hasItems()
    {
        return !items.isEmpty();
    }

    public java.util.Iterator<U> iterator()
    {
        return items.iterator();
    }

    public int size()
    {
        return items.size();
    }

    /**
     * Package-visible so SortedElementList can sort it in place.
     */
    final java.util.List<U> items;
    private final app.workitem.ModelBinding<O, C, E> delegate;
    private final ElementListSync<U, E> sorter;
    private final javax.swing.JComponent component;
}
