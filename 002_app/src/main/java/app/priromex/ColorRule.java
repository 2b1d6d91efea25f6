/*
 * Data for one recoloring rule: on the index-th call for role, substitute the legend color named
 * by colorKind.
 */
package app.priromex;

class ColorRule
{
	final ColorTarget role;
	final ColorTarget colorKind;
	final int index;

	public ColorRule (PriroMexFigure figure, ColorTarget role, ColorTarget colorKind, int index)
	{
		this.figure = figure;
		this.role = role;
		this.colorKind = colorKind;
		this.index = index;
	}

	final PriroMexFigure figure;
}
