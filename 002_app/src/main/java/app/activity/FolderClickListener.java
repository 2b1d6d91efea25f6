/*
 * Closes the artifact list dialog when its action fires, behaving the same as CloseDialogListener.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FolderClickListener implements ActionListener {
	final ArtifactListDialog dialog;
	
	FolderClickListener(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.closeDialog();
	}

}
