/*
 * Base for clip popup actions; editability comes from the owning ClipPopupMenu and cannot be
 * overridden.
 */
package app.scroll;

import app.listeners.GuardedAction;

abstract class PopupItemAction extends GuardedAction {

	final ClipPopupMenu menu;

	PopupItemAction(ClipPopupMenu menu)
	{
		this.menu = menu;
	}

	@Override
	protected final boolean isEditable()
	{ return this.menu.isEditable(); }

}
