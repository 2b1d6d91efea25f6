package app.model.impl;

import java.util.Iterator;

import app.workitem.transit.ModelElement2;

/**
 * An iterator over model elements that hands out each element's name, for the iterators of the
 * plug-in model API that list names (the names of an element's stereotypes).
 */
public class ElementIteratorAdapter implements Iterator {

	private final Iterator elements;

	public ElementIteratorAdapter(Iterator elements) {
		this.elements = elements;
	}

	@Override
	public boolean hasNext() {
		return elements.hasNext();
	}

	@Override
	public Object next() {
		return ((ModelElement2) elements.next()).getName();
	}
}
