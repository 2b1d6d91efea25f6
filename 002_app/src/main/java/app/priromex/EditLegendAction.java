package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.PriroMexModel;

class EditLegendAction implements ActionListener
{
	final PriroMexModel legend;
	final PriroMexFigure figure;

	EditLegendAction (PriroMexFigure figure, PriroMexModel legend)
	{
		this.figure = figure;
		this.legend = legend;
	}

	/**
	 * refresh runs after editPriroMex returns, so changes made in the dialog show on the
	 * figure.
	 */
	public void actionPerformed (ActionEvent e)
	{
		LegendDialog.editPriroMex (figure, legend);
		figure.refresh ();
	}
}
