package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Empties the column list.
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
		this.owner.clearItems(this.owner.columnList);
	}
}
