/*
 * A color field that calls refresh on its controller after each primary or secondary color change,
 * once the superclass has applied the new color.
 */
package app.ui.status;

import java.awt.Color;

import app.color.ColorField;
import app.color.ColorFieldModel;

class RefreshingColorField extends ColorField
{
	final StatusController controller;

	RefreshingColorField(StatusController controller, ColorFieldModel model)
	{
		super(model);
		this.controller = controller;
	}

	@Override
	public void setPrimaryColor(Color color)
	{
		super.setPrimaryColor(color);
    this.controller.refresh();
	}

	@Override
	public void setSecondaryColor(Color color)
	{
		super.setSecondaryColor(color);
    this.controller.refresh();
	}
}
