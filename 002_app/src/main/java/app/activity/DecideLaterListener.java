/*
 * Action that defers the choice between working and new revision.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DecideLaterListener implements ActionListener {
	final LabelMouseListener dialog;
	
	DecideLaterListener(LabelMouseListener labelMouseListener) {
		this.dialog = labelMouseListener;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.folderModel.decideLater();
		// Setting decided before closing keeps onClose from reporting decideLater a second time.
		dialog.decided = true;
		dialog.closeDialog();
	}
}
