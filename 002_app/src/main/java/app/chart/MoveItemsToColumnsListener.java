/*
 * Moves the owner's selected row entries into the column list by passing rows as the source and
 * columns as the target to moveSelectedItems.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveItemsToColumnsListener implements ActionListener
{
	final DiagramConfigPanel owner;



	MoveItemsToColumnsListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		this.owner.moveSelectedItems(this.owner.rowList, this.owner.columnList);
	}
}
