/*
 * Expands or collapses its ConditionPanel to follow the more toggle's selected state.
 */
package app.datatable.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleStateListener implements ItemListener {
	final ConditionPanel owner;

	ToggleStateListener(ConditionPanel panel) {
		owner = panel;
	}

	public void itemStateChanged(ItemEvent event) {
		owner.setExpanded(owner.moreToggle.isSelected());
	}
}
