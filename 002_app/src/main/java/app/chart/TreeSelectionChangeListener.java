/*
 * Refreshes the owner's add, remove and move button states whenever a tree selection changes, by
 * calling updateButtonStates on each event.
 */
package app.chart;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionChangeListener implements TreeSelectionListener
{
	final DiagramConfigPanel owner;



	TreeSelectionChangeListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void valueChanged(TreeSelectionEvent event)
	{
		this.owner.updateButtonStates();
	}
}
