/*
 * Removes all selected group-by entries by value, then clears the selection; with nothing selected
 * only the clearing happens.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveEntryAction implements ActionListener {
	final ArtifactConfigDialog owner;

	RemoveEntryAction(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		removeEntries();
	}

	private void removeEntries() {
		Object[] selected = this.owner.groupByList.getSelectedValues();
		if ((selected != null) && (selected.length > 0)) {
			for (Object entry : selected)
				this.owner.groupByModel.removeElement(entry);
		}
		this.owner.groupByList.clearSelection();
	}
}
