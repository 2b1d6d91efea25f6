package app.ui.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the export complete dialog with its mode set to ExportCompleteDialog.CHAR_ZERO.
 */
class OpenFileListener implements ActionListener {

	final ExportCompleteDialog owner;

	OpenFileListener(ExportCompleteDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.mode = ExportCompleteDialog.CHAR_ZERO;
		owner.closeDialog();
	}
}
