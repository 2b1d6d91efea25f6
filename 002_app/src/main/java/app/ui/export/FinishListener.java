package app.ui.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the export complete dialog with its mode set to ExportCompleteDialog.CHAR_TWO.
 */
class FinishListener implements ActionListener {

	final ExportCompleteDialog owner;

	FinishListener(ExportCompleteDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.mode = ExportCompleteDialog.CHAR_TWO;
		owner.closeDialog();
	}
}
