/*
 * Routes legend changes to the figure: "name" resets the text, "iconPath" reloads the image and
 * "style" rebinds the style handle; other properties are ignored.
 */
package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class LegendPropertyListener implements PropertyChangeListener
{
	final PriroMexFigure owner;

	LegendPropertyListener (PriroMexFigure owner)
	{
		this.owner = owner;
	}

	public void propertyChange (PropertyChangeEvent evt)
	{
		String propName;
		propName = evt.getPropertyName ();
		if ("name".equals (propName))
		{
			owner.updateName ();
		}
		else if ("iconPath".equals (propName))
		{
			owner.updateImage ();
		}
		else if ("style".equals (propName))
		{
			owner.updateStyle ();
		}
	}
}
