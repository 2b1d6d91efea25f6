package app.workitem.transit;

import java.util.Iterator;
import app.persistence.LoadContext;

/**
 * This implements a list of TransitMapping instances.
 */
public class TransitMappingList extends ModelElementList2 {

	public TransitMappingList() {
	}

	public TransitMappingList(final ElementCollection ec) {
		super(ec);
	}

	public TransitMappingList(final LoadContext cx, final Object[] sourceList, final boolean resetObjects, final TicketedElement element, final String propertyName) {
		super(cx, sourceList, resetObjects, element, propertyName);
	}

	public TransitMappingList(final LoadContext cx, final Object[] sourceList, final TicketedElement element, final String propertyName) {
		super(cx, sourceList, element, propertyName);
	}


	/**
	 * add a element to this list.
	 */
	public boolean addTransitMapping(final TransitMapping value) {
		// The returned boolean is whatever addMetaModelElement reports.
		return super.addMetaModelElement(value);
	}

	/**
	 * insert a element into this list at the given index.
	 */
	public boolean insertTransitMapping(final TransitMapping value, final int index) {
		return super.addMetaModelElement(value, index);
	}

	/**
	 * return TransitMapping at given index.
	 */
	public TransitMapping getTransitMappingAt(final int index) {
		// Throws ClassCastException if the entry at index is not a TransitMapping.
		return (TransitMapping)super.getMetaModelElementAt(index);
	}

	/**
	 * return TransitMapping with given name or null.
	 */
	public TransitMapping getTransitMappingByName(final String name) {
		return (TransitMapping)super.getMetaModelElementByName(name);
	}

	/**
	 * return TransitMapping with given id or null.
	 */
	public TransitMapping getTransitMappingById(final String id) {
		return (TransitMapping)super.getMetaModelElementById(id);
	}

	/**
	 * return the index of this TransitMapping or -1.
	 */
	public int indexOfTransitMapping(final TransitMapping value) {
		return super.indexOfMetaModelElement(value);
	}

	/**
	 * move the given TransitMapping to the given index
	 */
	public boolean moveTransitMappingToIndex(final TransitMapping value, final int toIndex) {
		return super.moveMetaModelElementToIndex(value, toIndex);
	}

	/**
	 * return an array containing this lists elements.
	 */
	public TransitMapping[] toTransitMappingArray() {
		// Copies into a typed array rather than returning the base array as is.
		final ModelElement2[] m = toMetaModelElementArray();
		// A null base array gives null here, not an empty array.
		if (m!=null) {
			final TransitMapping[] t = new TransitMapping[m.length];
			// Throws ArrayStoreException if any entry is not a TransitMapping.
			System.arraycopy(m, 0, t, 0, m.length);
			return t;
		}
		return null;
	}

	/**
	 * return an iterator for elements in this list.
	 */
	public Iterator transitMappingIterator() {
		// Returns a raw Iterator, so callers cast each element themselves.
		return metaModelElementIterator();
	}

}
