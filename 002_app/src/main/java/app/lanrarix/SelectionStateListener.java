/*
 * Enables or disables the property edit, remove and add-to-summary buttons whenever the properties
 * list selection changes.
 */
package app.lanrarix;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionStateListener
	implements ListSelectionListener
{
	final ArtifactConfigDialog owner;

	SelectionStateListener (final ArtifactConfigDialog owner)
	{
		this.owner = owner;
	}

	public void valueChanged (final ListSelectionEvent e)
	{
		//report button state based on list selection
		PropertyItem item = null;
		final int[] values = owner.propertiesList.getSelectedIndices ();
		if ((values != null) && (values.length != 0))
		{
			// Edit needs exactly one selected property, while remove works on any non-empty
			// selection.
			owner.editPropertyButton.setEnabled (values.length == 1);
			owner.removePropertyButton.setEnabled (true);

			boolean unsummarized = false;
			// The loop stops at the first selected property that is not yet a summary column,
			// since one such property is enough to allow adding.
			for (final int value : values)
			{
				item = (PropertyItem) this.owner.propertiesModel.get (value);
				if (!this.owner.summaryColumnsModel.contains (item))
				{
					unsummarized = true;
					break;
				}
			}

			// Adding also requires the summary columns list itself to be enabled.
			owner.addSummaryColumnButton.setEnabled (unsummarized && this.owner.summaryColumnsList.isEnabled ());
		}
		else
		{
			owner.editPropertyButton.setEnabled (false);
			owner.removePropertyButton.setEnabled (false);
			owner.addSummaryColumnButton.setEnabled (false);
		}
	}
}
