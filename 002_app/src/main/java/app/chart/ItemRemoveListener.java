/*
 * A button listener that removes the selected entries from the owner's column list; the row list
 * is left as it is.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemRemoveListener implements ActionListener
{
	final DiagramConfigPanel owner;



	ItemRemoveListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		this.owner.removeSelectedItems(this.owner.columnList);
	}
}
