/*
 * Shows the element context menu when the user asks for a popup over the empty part of the table's
 * scroll viewport.
 */
package app.filter;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

import app.contextmenu.ElementMenuBuilder;

class PopupMenuMouseListener implements MouseListener {

	final GridPanel owner;
	final FilterPanelBuilder builder;

	PopupMenuMouseListener(FilterPanelBuilder filterPanelBuilder, GridPanel p) {
		this.builder = filterPanelBuilder;
		this.owner = p;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
	}

	@Override
	public void mouseEntered(MouseEvent me) {
	}

	@Override
	public void mouseExited(MouseEvent me) {
	}

	@Override
	public void mousePressed(MouseEvent me) {
		// Both press and release are checked because platforms differ on which event is the popup
		// trigger.
		this.showPopup(me);
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		this.showPopup(me);
	}

	/**
	 * The menu is built from the owning panel with no specific element, and it is shown only when
	 * it has at least one entry, so an empty menu never pops up.
	 */
	private void showPopup(MouseEvent me) {
		if (me.isPopupTrigger()) {
			ElementMenuBuilder menuBuilder = new ElementMenuBuilder(this.owner);
			JPopupMenu menu = menuBuilder.buildMenu(null, null);
			if (menu != null && menu.getComponentCount() > 0) {
				menu.show(me.getComponent(), me.getX(), me.getY());
			}
		}
	}

}
