/*
 * On each tab change, if the Sort tab is now selected, copies the Show panel's current items into
 * it, so sorting reflects the latest Show selection.
 */
package app.docgen.columns;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener
{

	final ColumnConfigPanel owner;

	TabChangeListener(ColumnConfigPanel outer)
	{
		this.owner = outer;
	}

	public void stateChanged(ChangeEvent event)
	{
		Component c = owner.tabs.getSelectedComponent();
		if (owner.sortPanel.getComponent() == c)
		{
			ReportColumn[] column = owner.showPanel.getItems();
			owner.sortPanel.setColumns(column);
		}
	}
}
