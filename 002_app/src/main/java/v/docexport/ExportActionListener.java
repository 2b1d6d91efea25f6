package v.docexport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.dialog.DialogBase;
import app.i18n.Messages;

class ExportActionListener implements ActionListener
{
	final TemplateSelectionDialog owner;
	
	ExportActionListener(TemplateSelectionDialog owner) {
		this.owner = owner;
	}

		public void actionPerformed(ActionEvent e) {
			// With no model set, a warning is shown and the dialog stays open. Otherwise it closes
			// with result OK.
			if (TemplateSelectionDialog.model == null) {
				Dialogs.showMessage(owner, Messages.get("Please select a Template XML"), Messages.get("Select Template XML"), JOptionPane.WARNING_MESSAGE);
			} else {
				owner.setResult(DialogBase.OK);
				owner.closeDialog();
			}
		}
}
