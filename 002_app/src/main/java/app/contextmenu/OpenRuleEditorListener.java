package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

/**
 * Listener to help with editing a rule element
 */
public class OpenRuleEditorListener implements ActionListener {

	private ModelElement2 rule;

	final BusinessRuleMenu menu;

	/**
	 * Constructor
	 * @param rule The rule to edit
	 */
	public OpenRuleEditorListener(BusinessRuleMenu menu, ModelElement2 rule) {
		this.menu = menu;
		this.rule = rule;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens the rule captured when the menu was built, not the current selection.
		GridPanelActions.openElement(rule, menu.getView(), false);
	}

}
