/*
 * Keeps the group-by buttons in step with the selection. Remove is enabled for one or more
 * selected entries and edit only for exactly one, so with three selected, edit is off and remove
 * is on.
 */
package app.lanrarix;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EntrySelectionListener implements ListSelectionListener {
	final ArtifactConfigDialog owner;

	EntrySelectionListener(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		int[] indices = this.owner.groupByList.getSelectedIndices();
		if ((indices == null) || (indices.length == 0)) {
			this.owner.editGroupByButton.setEnabled(false);
			this.owner.removeGroupByButton.setEnabled(false);
		} else {
			this.owner.editGroupByButton.setEnabled(indices.length == 1);
			this.owner.removeGroupByButton.setEnabled(true);
		}
	}
}
