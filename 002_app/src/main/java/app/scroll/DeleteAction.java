/*
 * Popup action that asks the clip view to confirm and then delete its clip.
 */
package app.scroll;

import java.awt.event.ActionEvent;

class DeleteAction extends PopupItemAction {

	final ClipPopupMenu menu4;

	DeleteAction(ClipPopupMenu menu)
	{
		super(menu);
		this.menu4 = menu;
	}

	protected void perform(final ActionEvent e)
	{ this.menu4.view.confirmAndDelete(); }
}
