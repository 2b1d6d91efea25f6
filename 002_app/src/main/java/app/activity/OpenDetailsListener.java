/*
 * Action that forwards to editTitleFigure on the artifact list dialog it was constructed with.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDetailsListener implements ActionListener {
	final ArtifactListDialog dialog;
	
	OpenDetailsListener(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.editTitleFigure();
	}
}
