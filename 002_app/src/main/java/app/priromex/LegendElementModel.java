/*
 * Wraps a source model element so that the object it creates gets the legend's style applied. The
 * source must create a SelectedShape, or the cast throws.
 */
package app.priromex;

import app.view.Bounds;
import app.view.Owner;

class LegendElementModel extends ModelElement
{
	final ModelElement sourceElement;
	final LegendModelReference owner;

	LegendElementModel (LegendModelReference owner, String id, ModelElement sourceElement)
	{
		super (id);
		this.owner = owner;
		this.sourceElement = sourceElement;
	}

	@Override
	public Bounds createModelObject (Owner ownr)
	{
		SelectedShape retVal;
		retVal = (SelectedShape) sourceElement.createModelObject (ownr);
		retVal.applyStyle (owner.legendFigure.legend.getStyle ());
		return retVal;
	}
}
