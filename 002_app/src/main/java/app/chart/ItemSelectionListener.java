/*
 * Re-evaluates the owner's analysis mode on every item event, which includes both deselection and
 * selection.
 */
package app.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemSelectionListener
	implements ItemListener
{
	final DiagramConfigPanel owner;



	ItemSelectionListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void itemStateChanged(ItemEvent event)
	{
		this.owner.updateAnalysisMode();
	}
}
