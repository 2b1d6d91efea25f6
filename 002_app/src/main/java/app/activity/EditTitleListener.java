package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Edit Title / Figure: edits the title and figure of the selected artifact. */
class EditTitleListener implements ActionListener {
	final ArtifactListDialog dialog;

	EditTitleListener(ArtifactListDialog artifactListDialog) {
		this.dialog = artifactListDialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.editTitleFigure();
	}
}
