/*
 * Rule editor toolbar action that opens the grid view's currently selected element through
 * GridPanelActions.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenRuleEditorAction extends AbstractAction {

	final BusinessRuleMenu menu;

	OpenRuleEditorAction(BusinessRuleMenu menu) {
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		GridPanelActions.openSelectedElement(menu.getView(), false);
	}

}
