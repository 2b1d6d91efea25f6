/*
 * Action that calls editArtifact on the artifact list dialog, passing null as the diagram type.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThumbnailTask implements ActionListener {
	final ArtifactListDialog dialog;
	
	ThumbnailTask(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.editArtifact(null);
	}
}
