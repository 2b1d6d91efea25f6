/*
 * Orders items by their element's position in a given collection, mapping item to element through
 * the owning list's subclass.
 */
package app.modelmenu;

class ElementComparator extends IndexComparator
{

    @Override
    protected app.workitem.transit.ModelElement2 toModelElement(java.lang.Object obj)
    {
        return list.owner.toModelElement(obj);
    }

    final SortedElementList list;

    ElementComparator(SortedElementList list, app.workitem.transit.ElementCollection elementcollection)
    {
        super(elementcollection);
        this.list = list;
    }
}
