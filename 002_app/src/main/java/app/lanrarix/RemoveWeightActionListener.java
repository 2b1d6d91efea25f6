/*
 * Removes every selected column from the summary columns list and clears the selection.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveWeightActionListener
	implements ActionListener
{
	final ArtifactConfigDialog owner;

	RemoveWeightActionListener (final ArtifactConfigDialog owner)
	{
		this.owner = owner;
	}

	public void actionPerformed (final ActionEvent e)
	{
		removeSelectedWeights ();
	}

	private void removeSelectedWeights ()
	{
		final Object[] values = owner.summaryColumnsList.getSelectedValues ();
		if ((values != null) && (values.length > 0))
		{
			for (final Object value : values)
			{
				owner.summaryColumnsModel.removeElement (value);
				final PropertyItem pi = (PropertyItem) value;
				// Resetting the width to null lets AddSelectedActionListener give the item the
				// remaining share again if it is added back.
				pi.setWidth ((Integer) null);
			}
		}
		owner.summaryColumnsList.clearSelection ();
	}
}
