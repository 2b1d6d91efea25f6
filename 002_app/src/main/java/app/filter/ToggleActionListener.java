/*
 * Shows or hides the filter form to match the toggle button's selection.
 */
package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

class ToggleActionListener implements ActionListener {

	final GridPanel owner;
	final FilterPanelBuilder builder;

	ToggleActionListener(FilterPanelBuilder filterPanelBuilder, GridPanel p) {
		this.builder = filterPanelBuilder;
		this.owner = p;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		boolean visif = ((AbstractButton)ae.getSource()).isSelected();
		this.owner.setFilterBarVisible(visif);
		if (visif) {
			// When the form is shown, focus moves to the name field so typing can start at once.
			this.owner.getNameField().requestFocus();
		}
	}

}
