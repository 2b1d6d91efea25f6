/*
 * A button listener that removes the selected entries from the owner's row list through
 * removeSelectedItems.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener
	implements ActionListener
{
	final DiagramConfigPanel owner;



	RemoveRowListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		this.owner.removeSelectedItems(this.owner.rowList);
	}
}
