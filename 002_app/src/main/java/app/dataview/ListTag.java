/*
 * Element that owns a list of items made by the subclass's createItem. setCount resizes the list
 * and numbers the items from 1, and getItem reads them by zero-based index.
 */
package app.dataview;

import java.util.ArrayList;

public abstract class ListTag<T extends ListTagItem> extends Element {

	protected abstract T createItem();

	public ListTag(String source, Keywords keyword, String argument,
			ElementContext ec) {
		super(source, keyword, argument, ec);
	}

	private final ArrayList<T> items = new ArrayList<T>();

	public final int getCount() {
		return items.size();
	}

	/**
	 * Growing appends new items and shrinking removes from the end, so surviving items keep their
	 * position and state. count is expected to be zero or more. Example: from 1 item, setCount(3)
	 * adds 2 and indexes them 1, 2, 3.
	 */
	public final void setCount(int count) {

		if (items.size() < count) {
			for (int i = items.size(); i < count; i++) {
				items.add(createItem());
			}
		} else if (items.size() > count) {
			for (int i = items.size(); i > count; i--) {
				items.remove(i - 1);
			}
		}
		// number the items starting at 1
		int index = 0;
		for (ListTagItem item : this.items) {
			item.setIndex(++index);
		}
	}

	/**
	 * The index is zero-based, unlike the 1-based numbers given by setIndex.
	 */
	public final T getItem(int index) {
		return items.get(index);
	}

}
