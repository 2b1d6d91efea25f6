/*
 * Watches a style holder and, on each style change, makes the figure's legend fire its
 * style-changed notification.
 */
package app.priromex;

import app.style.StyleWatcher;
import app.workitem.transit.DiagramAddressHolder;

class LegendHandle extends StyleWatcher
{
	final PriroMexFigure figure;

	LegendHandle (PriroMexFigure figure, DiagramAddressHolder svaluem)
	{
		super (svaluem);
		this.figure = figure;
	}

	protected void onStyleChanged ()
	{
		figure.legend.fireStyleChanged ();
	}
}
