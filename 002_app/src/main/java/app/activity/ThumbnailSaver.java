/*
 * Refreshes the artifact list dialog's buttons through updateButtons whenever its list selection
 * changes.
 */
package app.activity;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ThumbnailSaver implements ListSelectionListener {
	final ArtifactListDialog dialog;
	
	ThumbnailSaver(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}

	public void valueChanged(ListSelectionEvent e) {
		dialog.updateButtons();
	}
}
