package app.model.impl;

import java.util.Iterator;

import app.workitem.transit.ModelElement2;

/**
 * An iterator over model elements that hands out each element's plug-in wrapper
 * ({@link ModelElementWrapper#wrap}), for the raw iterators of the plug-in model API.
 */
public class IteratorWrapper implements Iterator {

	private final Iterator elements;

	public IteratorWrapper(Iterator elements) {
		this.elements = elements;
	}

	@Override
	public boolean hasNext() {
		return elements.hasNext();
	}

	@Override
	public Object next() {
		return ModelElementWrapper.wrap((ModelElement2) elements.next());
	}
}
