/*
 * Adapts ModelBinding callbacks to an AbstractElementList: additions go through addIfMissing so an
 * element already shown gets no second item, removals through removeElement, a refresh re-sorts
 * and repaints, and a reorder resynchronises the items with the context collection. Collection
 * creation, acceptance and the type name all come from the owner.
 */
package app.modelmenu;

class ElementListDelegate extends app.workitem.ModelBinding
{

    @Override
    protected void onRefresh()
    {
        owner.refresh();
    }

    @Override
    protected void onElementRemoved(app.workitem.transit.ModelElement2 element)
    {
        owner.removeElement(element);
    }

    @Override
    protected void onElementAdded(app.workitem.transit.ModelElement2 element)
    {
        owner.addIfMissing(element);
    }

    @Override
    protected void onReorder()
    {
        owner.refreshItems();
    }

    @Override
    protected app.workitem.transit.ElementCollection createCollection(app.workitem.transit.ModelElement2 element, boolean flag)
    {
        return owner.createCollection(element, flag);
    }

    @Override
    protected boolean accepts(app.workitem.transit.ModelElement2 element)
    {
        return owner.containsItem(element);
    }

    @Override
    protected java.lang.String getTypeName()
    {
        return owner.getTypeName();
    }

    final AbstractElementList owner;

    ElementListDelegate(AbstractElementList owner)
    {
        this.owner = owner;
    }
}
