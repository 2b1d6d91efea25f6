/*
 * Reference for a legend figure that builds its diagram model from the source reference. It wraps
 * the resulting ModelElement in a LegendElementModel whose id is that element's type name.
 */
package app.priromex;


class LegendModelReference extends ModelReference
{
	final PriroMexFigure legendFigure;
	final ModelReference sourceModel;

	LegendModelReference (PriroMexFigure legendFigure, String id, String type, ModelReference sourceModel)
	{
		super (id, type);
		this.legendFigure = legendFigure;
		this.sourceModel = sourceModel;
	}

	@Override
	protected ModelNode baseModel ()
	{
		return super.baseModel ();
	}

	@Override
	public ModelNode createDiagramModel ()
	{
		ModelNode reference;
		ModelElement element;
		element = (ModelElement) sourceModel.createDiagramModel ();
		reference = new LegendElementModel (this, element.getTypeName (), element);
		return reference;
	}

}
