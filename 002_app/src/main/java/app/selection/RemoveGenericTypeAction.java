/*
 * Removes every selected name from the dialog's generic list and clears the selection.
 */
package app.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveGenericTypeAction
	implements ActionListener
{
	final ArtifactConfigDialog dialog;

	RemoveGenericTypeAction (final ArtifactConfigDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed (final ActionEvent e)
	{
		// Values are copied out before removal, so shifting indices do not skip any.
		final Object[] selected = this.dialog.genericList.getSelectedValues ();
		if ((selected != null) && (selected.length > 0))
		{
			for (final Object value : selected)
			{
				this.dialog.genericListModel.removeElement (value);
			}
		}
		this.dialog.genericList.clearSelection ();
	}
}
