/*
 * Comparator that sorts items by the index of their model element in a fixed ElementCollection;
 * subclasses only supply the item-to-element mapping.
 */
package app.modelmenu;

public abstract class IndexComparator<U, E extends app.workitem.transit.ModelElement2>
    implements java.util.Comparator<U>
{

    public IndexComparator(app.workitem.transit.ElementCollection collection)
    {
        this.collection = collection;
    }

    // items whose element is not in the collection sort after all others
    public int compare(U obj, U other)
    {
        // Equal indices, including two absent items (both -1), compare as 0; for example indices 2
        // and 5 give -1, 3 and -1 give -1, and -1 and 0 give 1.
        int result = 0;
        int i = indexOf(obj);
        int j = indexOf(other);
        if(i != j)
            if(i >= 0)
            {
                if(j >= 0)
                    result = i >= j ? 1 : -1;
                else
                    result = -1;
            } else
            if(j >= 0)
                result = 1;
        return result;
    }

    private int indexOf(U obj)
    {
        // Stays -1 when the item maps to no element.
        int index = -1;
        app.workitem.transit.ModelElement2 element = toModelElement(obj);
        if(element != null)
            index = collection.indexOfMetaModelElement(element);
        return index;
    }

    protected abstract E toModelElement(U obj);

    private final app.workitem.transit.ElementCollection collection;
}
