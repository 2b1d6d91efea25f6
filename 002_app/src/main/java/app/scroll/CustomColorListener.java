/*
 * Color submenu action that opens the custom color chooser through the menu.
 */
package app.scroll;

import java.awt.event.ActionEvent;

class CustomColorListener extends MenuItemAction {

	final ColorMenu menu2;

	CustomColorListener(ColorMenu menu)
	{
		super(menu);
		this.menu2 = menu;
	}

	protected void perform(final ActionEvent e)
	{ this.menu2.applyColorAction(); }

}
