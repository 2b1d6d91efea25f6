/*
 * Base for color submenu actions; editability comes from the owning ColorMenu and cannot be
 * overridden.
 */
package app.scroll;

import app.listeners.GuardedAction;

abstract class MenuItemAction extends GuardedAction {

	final ColorMenu menu;

	MenuItemAction(ColorMenu menu)
	{
		this.menu = menu;
	}

	@Override
	protected final boolean isEditable()
	{ return this.menu.isEditable(); }

}
