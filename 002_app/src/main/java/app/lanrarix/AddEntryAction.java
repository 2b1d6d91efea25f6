/*
 * Adds a grouping entry to the owning dialog's group-by list. A grouping dialog opens for the
 * artifact's project, and a non-null result is appended, selected and scrolled into view;
 * cancelling adds nothing.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddEntryAction implements ActionListener {
	final ArtifactConfigDialog owner;

	AddEntryAction(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		addEntry();
	}

	private void addEntry() {
		GroupingItem result = GroupingDialog.create(this.owner,
				this.owner.diagramArtifact.getModelRepository().getProject());
		if (result != null) {
			this.owner.groupByModel.addElement(result);
			this.owner.groupByList.setSelectedValue(result, true);
		}
	}
}
