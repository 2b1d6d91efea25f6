/*
 * Confirms, then keeps the new revision. On Yes it passes the element to
 * ArchiveSupport.mergeRevision, tells the folder model, marks the dialog decided and closes it.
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

class UseNewRevisionListener implements ActionListener {
	final LabelMouseListener dialog;
	
	UseNewRevisionListener(LabelMouseListener labelMouseListener) {
		this.dialog = labelMouseListener;
	}

	public void actionPerformed(ActionEvent e) {
		// The confirmation is parented to the dialog's root window, found from a button inside it.
		Component c = SwingUtilities.getRoot(dialog.useWorkingButton);

		String wt = Messages.get("Use New Revision");
		
		int ret = Dialogs.showConfirmDialog(c,
				Messages.get("Are you sure you want to use new revision"),
				wt,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);

		if (ret == JOptionPane.YES_OPTION) {
			
			ArchiveSupport.mergeRevision(dialog.revision);

			dialog.folderModel.useNewRevision();
			dialog.decided = true;
			dialog.closeDialog();
		}
	}
}
