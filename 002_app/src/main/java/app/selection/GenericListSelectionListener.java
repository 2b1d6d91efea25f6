/*
 * Turns the generic list's Remove button on when any row is selected and off when none is.
 */
package app.selection;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GenericListSelectionListener
	implements ListSelectionListener
{
	final ArtifactConfigDialog owner;

	GenericListSelectionListener (final ArtifactConfigDialog dialog)
	{
		this.owner = dialog;
	}

	public void valueChanged (final ListSelectionEvent e)
	{
		//report button state based on list selection
		if (this.owner.genericList.getSelectedIndex () == -1)
		{
			// getSelectedIndex returns -1 when nothing is selected.
			this.owner.removeGenericButton.setEnabled (false);
		}
		else
		{
			this.owner.removeGenericButton.setEnabled (true);
		}
	}
}
