/*
 * Action that asks the artifact list dialog to show its add menu.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InitTask implements ActionListener {
	final ArtifactListDialog dialog;
	
	InitTask(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.showAddMenu();
	}
}
