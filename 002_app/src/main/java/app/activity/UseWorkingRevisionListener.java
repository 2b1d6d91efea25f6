/*
 * Confirms, then keeps the working revision. On Yes it passes the element to
 * ArchiveSupport.clearRevision, tells the folder model, marks the dialog decided and closes it.
 * Any other answer leaves the dialog open and nothing reported.
 */
package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.i18n.Messages;
import app.box.Dialogs;

class UseWorkingRevisionListener implements ActionListener {
	final LabelMouseListener dialog;
	
	UseWorkingRevisionListener(LabelMouseListener labelMouseListener) {
		this.dialog = labelMouseListener;
	}

	public void actionPerformed(ActionEvent e) {
		Component c = SwingUtilities.getRoot(dialog.useWorkingButton);

		String wt = Messages.get(
				"Use Working Revision");

		int ret = Dialogs.showConfirmDialog(c,
			Messages.get("Are you sure you want to use working revision"),
				wt,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);

		if (ret == JOptionPane.YES_OPTION) {
			// The archive call runs before folderModel is told, so the model hears of the choice
			// only after it is applied.
			ArchiveSupport.clearRevision(dialog.revision);
			
			dialog.folderModel.useWorkingRevision();
			dialog.decided = true;
			dialog.closeDialog();
		}
	}
}
