/*
 * Steps through an array in index order; the size is fixed at construction, and remove leaves the
 * array unchanged.
 */
package app.workitem;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over an array.
 * 
 * @param <T> the array type
 */
public class ArrayIterator<T> implements Iterator<T>
{	private final T[] items;
	private final int size;
	private int index;

	public ArrayIterator(T[] anItems)
	{	this.items = anItems;
		// A null array counts as empty, so hasNext is false at once.
		this.size = this.items == null ? 0 : this.items.length;
		this.index = 0;
	}

	public boolean hasNext()
	{	return this.index < this.size;
	}

	public T next()
	{
		if (this.index >= this.size)
			throw new NoSuchElementException();
		return this.items[this.index++];
	}

	public void remove()
	{
		// read-only
	}
}
