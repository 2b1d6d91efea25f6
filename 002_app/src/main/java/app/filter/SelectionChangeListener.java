/*
 * Updates the panel's selection state once a table selection change has settled.
 */
package app.filter;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {

	final GridPanel owner;
	final FilterPanelBuilder builder;

	SelectionChangeListener(FilterPanelBuilder filterPanelBuilder, GridPanel p) {
		this.builder = filterPanelBuilder;
		this.owner = p;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Events still adjusting, such as during a drag, are skipped, so a drag triggers a single
		// update.
		if (!e.getValueIsAdjusting()) {
			owner.updateSelection();
		}
	}

}
