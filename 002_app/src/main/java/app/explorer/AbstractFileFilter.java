/*
 * Keeps only the file entries whose names match the kind a subclass returns from getType. The
 * check on a single model item and the array filter both test names against that kind. The array
 * filter copies the matching entries into a new array in their original order. The input array
 * must not hold null entries.
 */
package app.explorer;

import java.util.ArrayList;
import java.util.Collection;

import app.workitem.transit.ModelItem;

abstract class AbstractFileFilter implements RowDescriptor
{
	public final boolean acceptsElement(ModelItem elem) {
		return elem != null && getType().matches(elem.getName());
	}

	public final FileEntry[] filterItems(FileEntry[] items) {
		return filterArray(getType(), items);
	}

	private FileEntry[] filterArray(FileKind type, FileEntry[] items) {
		FileEntry[] entries = null;
		if (items != null && items.length > 0)
		{
			Collection types = new ArrayList(items.length);
			collectMatching(type, items, types);
			entries = (FileEntry[]) types.toArray(new FileEntry[types.size()]);
		}
		// Null or empty input gives an empty array, never null.
		if (entries == null) {
			entries = new FileEntry[0];
		}
		return entries;
	}

	private static void collectMatching(FileKind type, FileEntry[] items, Collection collection)
	{
		for (int i = 0; i < items.length; i++) {
			FileEntry fe = items[i];
			if (type.matches(fe.getName())) {
				collection.add(fe);
			}
		}
	}

	protected abstract FileKind getType();
}
