/*
 * Color chooser seeded with the clip's color; a chosen color goes to the view, which records an
 * undo first.
 */
package app.scroll;

import java.awt.Color;

class CustomColorAction extends ColorChooserPopup {

	final ColorMenu menu;

	CustomColorAction(ColorMenu menu, Color color)
	{
		super(color);
		this.menu = menu;
	}

	@Override
	protected void colorChosen(Color color)
	{ this.menu.view.setColor(color); }
}
