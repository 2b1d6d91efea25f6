/*
 * An item listener that recomputes the owner's chart title on every item event, so one combo
 * change that deselects and then selects runs it twice.
 */
package app.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboSelectionListener
	implements ItemListener
{
	final DiagramConfigPanel owner;



	ComboSelectionListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void itemStateChanged(ItemEvent event)
	{
		this.owner.updateChartTitle();
	}
}
