/*
 * Forwards every selection change of the panel's parent/child check box, checking and unchecking
 * alike, to the dialog as the box's current state.
 */
package app.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RelationshipListener implements ItemListener {

	final BaggageDialog page;

	final RelationshipPanel panel;

	RelationshipListener(RelationshipPanel panel, BaggageDialog page) {
		this.panel = panel;
		this.page = page;
	}

	public void itemStateChanged(ItemEvent e) {
		page.onRelationChanged(panel.parentChildCheck.isSelected());
	}
}
