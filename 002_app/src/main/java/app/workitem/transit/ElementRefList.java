/*
 * Gives a list of element references typed access: each method forwards to the matching inherited
 * list method and casts the result to ElementRefProperties, so callers need not cast. Constructors
 * pass their arguments unchanged to the superclass.
 */
package app.workitem.transit;

import java.util.Iterator;
import app.persistence.LoadContext;

/**
 * ElementRefList holds a list of element reference properties.<br><br>
 * 
 */
public class ElementRefList extends ModelElementList2 {
    public ElementRefList() {
    }
    public ElementRefList(ElementCollection delegate) {
        super(delegate);
    }
    /**
     * ElementRefList constructor with context.
     *
     * @param  context (LoadContext)
     * @param  elements (Object[])
     * @param  rollUpFlag (boolean)
     * @param  owner (TicketedElement)
     * @param  propertyName (String)
     */
    public ElementRefList(LoadContext context, Object[] elements, boolean rollUpFlag, TicketedElement owner, String propertyName) {
        super(context, elements, rollUpFlag, owner, propertyName);
    }
    /**
     * ElementRefList constructor with context.
     *
     * @param  context (LoadContext)
     * @param  elements (Object[])
     * @param  owner (TicketedElement)
     * @param  propertyName (String)
     */
    public ElementRefList(LoadContext context, Object[] elements, TicketedElement owner, String propertyName) {
        super(context, elements, owner, propertyName);
    }
    public boolean addElement(ElementRefProperties element) {
        return super.addMetaModelElement(element);
    }
    public boolean addElementAt(ElementRefProperties element, int index) {
        return super.addMetaModelElement(element, index);
    }
    public ElementRefProperties getElementAt(int index) {
        // The cast throws ClassCastException when the element at this index is not an
        // ElementRefProperties.
        return (ElementRefProperties) super.getMetaModelElementAt(index);
    }
    public ElementRefProperties getElementByName(String name) {
        // If the inherited lookup returns null, the cast passes null through unchanged.
        return (ElementRefProperties) super.getMetaModelElementByName(name);
    }
    public ElementRefProperties getElementById(String id) {
        return (ElementRefProperties) super.getMetaModelElementById(id);
    }
    public int indexOfElement(ElementRefProperties member) {
        return super.indexOfMetaModelElement(member);
    }
    public boolean moveElementToIndex(ElementRefProperties element, int newIndex) {
        return super.moveMetaModelElementToIndex(element, newIndex);
    }
    public ElementRefProperties[] getElements() {
        ElementRefProperties[] array;
        ModelElement2[] list = toMetaModelElementArray();
        if (list != null) {
            // System.arraycopy type-checks each element as it copies into the typed array,
            // throwing ArrayStoreException on any that is not an ElementRefProperties; a list of
            // three elements yields an array of length three.
            array = new ElementRefProperties[list.length];
            System.arraycopy(list, 0, array, 0, list.length);
        } else {
            // A null source array gives null, not an empty array, so callers must check for null.
            array = null;
        }
        return array;
    }
    public Iterator elementIterator() {
        // The iterator is raw, so callers cast each element they read.
        return metaModelElementIterator();
    }
}
