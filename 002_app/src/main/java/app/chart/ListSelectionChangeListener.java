/*
 * Refreshes the owner's button states on every list selection event, including adjusting ones,
 * because the adjusting flag is not checked.
 */
package app.chart;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionChangeListener
	implements ListSelectionListener
{
	final DiagramConfigPanel owner;



	ListSelectionChangeListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void valueChanged(ListSelectionEvent event)
	{
		this.owner.updateButtonStates();
	}
}
