/*
 * Popup listener bound to one element when the menu is built. On click it opens that element
 * through UseCaseMenu.openElement, using the grid of the menu's view.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

/**
 * Listener to open use case details from the popup menu
 */
class OpenDetailMenuListener implements ActionListener {

	final UseCaseMenu menu;
	final ModelElement2 element;

	OpenDetailMenuListener(UseCaseMenu menu, ModelElement2 element) {
		this.menu = menu;
		this.element = element;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UseCaseMenu.openElement(element, menu.getView().getGrid());
	}

}
