/*
 * Keeps the ordered list of a section's entries and tells listeners when entries are added or
 * removed. After every change, each entry with a view gets its 1-based position shown again, since
 * inserting or removing shifts the positions of the entries after it.
 */
package app.anim;

import java.util.ArrayList;

import app.util.ListenerList;

public class EntryList {

	private ArrayList<ModelElementEntry> entries = new ArrayList<ModelElementEntry>();

	private final ListenerList<EntryListener> listeners = new ListenerList<EntryListener>();

	public void addEntry(ModelElementEntry entry) {

		entries.add(entry);
		// The listeners run before renumbering, so during the callback the views still show their
		// old numbers.
		fireAdded(entry);

		// Entry numbers come from indexOf plus one. After removing the second of three entries,
		// the third entry's view changes from 3 to 2.
		for (ModelElementEntry entry1 : entries) {

			ArtifactPanel view = entry1.view;

			if (view != null)
				view.setNumber(String.valueOf(entry1.getNumber()));
		}
	}

	public void insertEntry(int index, ModelElementEntry entry) {

		entries.add(index, entry);
		fireAdded(entry);

		for (ModelElementEntry entry1 : entries) {

			ArtifactPanel view = entry1.view;

			if (view != null)
				view.setNumber(String.valueOf(entry1.getNumber()));
		}
	}

	public void removeEntry(ModelElementEntry entry) {

		entries.remove(entry);
		// The removed event fires even when the entry was not in the list.
		fireRemoved(entry);

		for (ModelElementEntry entry1 : entries) {

			ArtifactPanel view = entry1.view;

			if (view != null)
				view.setNumber(String.valueOf(entry1.getNumber()));
		}
	}

	public int indexOf(ModelElementEntry entry) {

		return entries.indexOf(entry);
	}

	public ModelElementEntry[] getEntries() {

		// Returns a new array, so callers can iterate or keep it while the list changes.
		return entries.toArray(new ModelElementEntry[entries.size()]);
	}

	public void addListener(EntryListener listener) {

		listeners.add(listener);
	}

	public void removeListener(EntryListener listener) {

		listeners.remove(listener);
	}

	private void fireAdded(ModelElementEntry entry) {

		// Dispatch runs over a snapshot, so a listener may add or remove listeners during the
		// callback.
		EntryListener[] listeners1 = listeners.toArray(new EntryListener[listeners.size()]);

		for (EntryListener listener : listeners1)
			listener.onEntryAdded(entry);
	}

	private void fireRemoved(ModelElementEntry entry) {

		EntryListener[] listeners1 = listeners.toArray(new EntryListener[listeners.size()]);

		for (EntryListener listener : listeners1)
			listener.onEntryRemoved(entry);
	}
}
