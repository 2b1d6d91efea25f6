/*
 * Moves the owner's selected column entries into the row list by passing columns as the source and
 * rows as the target to moveSelectedItems.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveItemsToRowsListener
	implements ActionListener
{
	final DiagramConfigPanel owner;



	MoveItemsToRowsListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		this.owner.moveSelectedItems(this.owner.columnList, this.owner.rowList);
	}
}
