/*
 * Action that closes the artifact list dialog it was built with, touching no model state.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
	final ArtifactListDialog dialog;
	
	CloseDialogListener(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.closeDialog();
	}
}
