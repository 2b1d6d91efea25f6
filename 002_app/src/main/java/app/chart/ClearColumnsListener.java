package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the selected model element types or instances to the column list (the column add button).
 */
class ClearColumnsListener
	implements ActionListener
{
	final DiagramConfigPanel owner;



	ClearColumnsListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		this.owner.addSelectedItems(this.owner.columnList);
	}
}
