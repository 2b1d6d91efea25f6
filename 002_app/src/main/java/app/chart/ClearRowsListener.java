package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Empties the row list.
 */
class ClearRowsListener implements ActionListener
{
	final DiagramConfigPanel owner;



	ClearRowsListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		this.owner.clearItems(this.owner.rowList);
	}
}
