/*
 * Opens the grouping dialog on the selected group-by entry and then repaints the list, because the
 * entry is edited in place and the list model reports no change.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditEntryAction implements ActionListener {
	final ArtifactConfigDialog owner;

	EditEntryAction(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		editEntry();
	}

	private void editEntry() {
		GroupingItem entry = (GroupingItem) this.owner.groupByList
				.getSelectedValue();
		GroupingDialog.edit(entry, this.owner);
		this.owner.groupByList.repaint();
	}
}
