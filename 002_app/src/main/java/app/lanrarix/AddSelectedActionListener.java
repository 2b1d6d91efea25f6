/*
 * Copies each property selected in the owner's properties list into its summary columns list,
 * skipping any already there. For each one it asks PropertyDialog for a column width, limited to
 * the share of 100 that the other summary columns leave unused.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSelectedActionListener
	implements ActionListener
{
	final ArtifactConfigDialog owner;

	AddSelectedActionListener (final ArtifactConfigDialog owner)
	{
		this.owner = owner;
	}

	public void actionPerformed (final ActionEvent e)
	{
		addSelectedArtifacts ();
	}

	private void addSelectedArtifacts ()
	{
		final int[] values = this.owner.propertiesList.getSelectedIndices ();
		if ((values != null) && (values.length > 0))
		{
			PropertyItem primary = null;
			for (final int value : values)
			{
				final PropertyItem item = (PropertyItem) this.owner.propertiesModel.get (value);
				if (!this.owner.summaryColumnsModel.contains (item))
				{
					//determine available width
					int totalWeight = 0;
					// Sums the widths of the existing columns. For widths 30, 20 and null the
					// total is 50, which leaves 50 for the new column.
					for (final Object check : this.owner.summaryColumnsModel.toArray ())
					{
						final PropertyItem pi = (PropertyItem) check;
						if (pi != item)
						{
							final Integer weight = pi.width;
							if (weight != null)
							{
								totalWeight += weight.intValue ();
							}
						}
					}
					// Only an unset width gets the whole remaining share as its default.
					if (item.width == null)
					{
						item.setWidth (Integer.valueOf (100 - totalWeight));
					}
					final PropertyItem clone = PropertyDialog.selectColumn (item, 100 - totalWeight, this.owner);
					// When selectColumn returns null, the item stays out of the summary list.
					if (clone != null)
					{
						this.owner.summaryColumnsModel.addElement (item);
						if (primary == null)
						{
							primary = item;
							this.owner.summaryColumnsList.setSelectedValue (primary, true);
						}
						else
						{
							final int index = this.owner.summaryColumnsModel.indexOf (item);
							this.owner.summaryColumnsList.addSelectionInterval (index, index);
						}
					}
				}
			}
		}
	}
}
