/*
 * Keeps the summary column edit and remove buttons in step with the summary columns list
 * selection.
 */
package app.lanrarix;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SummaryColumnSelectionListener
	implements ListSelectionListener
{
	final ArtifactConfigDialog owner;

	SummaryColumnSelectionListener (final ArtifactConfigDialog owner)
	{
		this.owner = owner;
	}

	public void valueChanged (final ListSelectionEvent e)
	{
		//report button state based on list selection
		final int[] values = owner.summaryColumnsList.getSelectedIndices ();
		if ((values != null) && (values.length != 0))
		{
			// Edit applies to a single column only and remove to one or many; both turn off when
			// nothing is selected.
			owner.editSummaryColumnButton.setEnabled (values.length == 1);
			owner.removeSummaryColumnButton.setEnabled (true);
		}
		else
		{
			owner.editSummaryColumnButton.setEnabled (false);
			owner.removeSummaryColumnButton.setEnabled (false);
		}
	}
}
