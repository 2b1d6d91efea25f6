/*
 * Updates the copy dialog's buttons on each selection change: edit is enabled only when exactly
 * one element is selected, and remove whenever at least one is.
 */
package app.lanrarix;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GroupingSelectionListener implements ListSelectionListener {
	final CopyConfigDialog owner;

	GroupingSelectionListener(CopyConfigDialog owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		this.owner.editButton
				.setEnabled((this.owner.elementList.getSelectedIndices() != null)
						&& (this.owner.elementList.getSelectedIndices().length == 1));
		this.owner.removeButton
				.setEnabled(this.owner.elementList.getSelectedIndex() > -1);
	}
}
