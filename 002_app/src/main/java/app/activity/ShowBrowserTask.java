/*
 * Action that removes the selected entries from the artifact list dialog through removeSelected.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowBrowserTask implements ActionListener {
	final ArtifactListDialog dialog;
	
	ShowBrowserTask(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.removeSelected();
	}
}
