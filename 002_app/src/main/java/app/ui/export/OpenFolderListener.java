package app.ui.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the export complete dialog with its mode set to ExportCompleteDialog.CHAR_ONE.
 */
class OpenFolderListener implements ActionListener {

	final ExportCompleteDialog owner;

	OpenFolderListener(ExportCompleteDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.mode = ExportCompleteDialog.CHAR_ONE;
		owner.closeDialog();
	}
}
