/*
 * Opens the copy-artifact editor for the element selected in the copy configuration dialog,
 * passing the source and the copy-from flag. The selection is handed over as is, and the list is
 * not repainted afterwards.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.selection.ArtifactSelection;
import app.selection.ArtifactConfigDialog;

class EditGroupingAction implements ActionListener {
	final CopyConfigDialog owner;

	EditGroupingAction(CopyConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		ArtifactSelection result = (ArtifactSelection) this.owner.elementList
				.getSelectedValue();
		ArtifactConfigDialog.editCopyArtifact(this.owner.source, result,
				this.owner.copyFrom, this.owner);
	}
}
