package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the selected model element types or instances to the row list (the row add button).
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
		this.owner.addSelectedItems(this.owner.rowList);
	}
}
