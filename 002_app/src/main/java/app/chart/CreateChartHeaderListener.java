/*
 * Opens the chart type menu under the clicked button for the owner's project and current chart
 * type, then reloads the owner's chart types from its model.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import app.matrix.ChartMenus;
import app.workitem.transit.ChartRelationshipSet;

class CreateChartHeaderListener
	implements ActionListener
{
	final DiagramConfigPanel owner;



	CreateChartHeaderListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		// The event source must be a JButton for this cast to succeed.
		ChartMenus.showChartTypeMenu((JButton) event.getSource(), this.owner.model.getProject(),
				(ChartRelationshipSet) this.owner.chartTypeCombo.getSelectedItem(), null);
		this.owner.reloadChartTypes(this.owner.model);
	}
}
