/*
 * Removes every selected property from the owner's properties list, then clears the selection.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveSelectedActionListener
	implements ActionListener
{
	final ArtifactConfigDialog owner;

	RemoveSelectedActionListener (final ArtifactConfigDialog owner)
	{
		this.owner = owner;
	}

	public void actionPerformed (final ActionEvent e)
	{
		removeSelectedValues ();
	}

	private void removeSelectedValues ()
	{
		// Values are collected before any removal, so the index shifts each removal causes cannot
		// skip or misplace items.
		final Object[] values = owner.propertiesList.getSelectedValues ();
		if ((values != null) && (values.length > 0))
		{
			for (final Object value : values)
			{
				owner.propertiesModel.removeElement (value);
			}
		}
		owner.propertiesList.clearSelection ();
	}
}
