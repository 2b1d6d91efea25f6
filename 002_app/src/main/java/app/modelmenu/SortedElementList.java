/*
 * Binds the ElementListSync hooks to an AbstractElementList: removal, addition, acceptance and
 * item-to-element mapping all call the owner, and ordering sorts the owner's items in place.
 */
package app.modelmenu;

import java.util.ArrayList;

class SortedElementList extends ElementListSync
{

    @Override
    protected void applyOrder(java.util.Collection collection)
    {
        // A null or empty collection leaves the order unchanged; otherwise the sort uses the
        // owner's current context, not the collection passed in.
        if(collection == null || collection.isEmpty())
            return;
        java.util.Collections.sort(owner.items, new ElementComparator(this, owner.getContext()));
    }

    @Override
    protected void removeItem(java.lang.Object obj)
    {
        owner.removeItem(obj);
    }

    @Override
    protected boolean accepts(java.lang.Object obj)
    {
        return owner.containsItem(obj);
    }

    @Override
    protected app.workitem.transit.ModelElement2 toElement(java.lang.Object obj)
    {
        return owner.toModelElement(obj);
    }

    @Override
    protected void addElement(app.workitem.transit.ModelElement2 element)
    {
        owner.addModelElement(element);
    }

    @Override
    protected java.util.ArrayList createList(int i)
    {
        // i is only the initial capacity.
        return new ArrayList(i);
    }

    final AbstractElementList owner;

    SortedElementList(AbstractElementList owner)
    {
        this.owner = owner;
    }
}
