/*
 * Asks the user for a generic model type name, adds it to the dialog's generic list, then selects
 * it and scrolls to it.
 */
package app.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.box.Dialogs;
import app.i18n.Messages;

class AddGenericTypeAction
	implements ActionListener
{
	final ArtifactConfigDialog dialog;

	AddGenericTypeAction (final ArtifactConfigDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed (final ActionEvent e)
	{
		//custom entry from user
		final String result = Dialogs.showInputDialog (this.dialog, Messages.get ("Input Generic Model Type: "));
		// Cancelling yields null and adds nothing, and a name already listed is not added twice.
		if ((result != null) && (!this.dialog.genericListModel.contains (result)))
		{
			this.dialog.genericListModel.addElement (result);
			this.dialog.genericList.setSelectedValue (result, true);
		}
	}
}
