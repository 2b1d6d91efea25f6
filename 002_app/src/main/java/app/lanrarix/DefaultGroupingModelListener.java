/*
 * Discards the owning dialog's cached rows on any addition, removal or content change in the
 * observed list, so the cache no longer reflects the old contents.
 */
package app.lanrarix;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class DefaultGroupingModelListener implements ListDataListener {
	final ArtifactConfigDialog owner;

	DefaultGroupingModelListener(ArtifactConfigDialog owner) {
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
