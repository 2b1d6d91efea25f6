/*
 * Lets the user edit the width of the selected summary column through PropertyDialog, capped at
 * 100 minus the widths of all other columns.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyWeightActionListener
	implements ActionListener
{
	final ArtifactConfigDialog owner;

	ApplyWeightActionListener (final ArtifactConfigDialog owner)
	{
		this.owner = owner;
	}

	public void actionPerformed (final ActionEvent e)
	{
		applyWeightToSelection ();
	}

	private void applyWeightToSelection ()
	{
		final PropertyItem selection = (PropertyItem) this.owner.summaryColumnsList.getSelectedValue ();
		int totalWeight = 0;
		for (final Object check : this.owner.summaryColumnsModel.toArray ())
		{
			final PropertyItem pi = (PropertyItem) check;
			if (pi != selection)
			{
				final Integer weight = pi.width;
				if (weight != null)
				{
					totalWeight += weight.intValue ();
				}
			}
		}
		PropertyDialog.editColumn (selection, 100 - totalWeight, this.owner);
		// The width changes inside the item, not through the list model, so the list is repainted
		// to show it.
		this.owner.summaryColumnsList.repaint ();
	}
}
