/*
 * Clears the owning dialog's cached rows on every list data event, so rows derived from the
 * entries are dropped whenever an entry is added, removed or changed.
 */
package app.lanrarix;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class EntryModelListener implements ListDataListener {
	final ArtifactConfigDialog owner;

	EntryModelListener(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void intervalAdded(ListDataEvent e) {
		this.owner.cachedRows = null;
	}

	public void intervalRemoved(ListDataEvent e) {
		this.owner.cachedRows = null;
	}

	public void contentsChanged(ListDataEvent e) {
		this.owner.cachedRows = null;
	}
}
