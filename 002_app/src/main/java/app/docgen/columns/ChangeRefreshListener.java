/*
 * Sends every change event it receives to the panel's updateButtons, so the button states follow
 * the change.
 */
package app.docgen.columns;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeRefreshListener implements ChangeListener {
	final ColumnEditorPanel panel;
	ChangeRefreshListener(ColumnEditorPanel panel) {
		this.panel = panel;
	}
	public void stateChanged(ChangeEvent e) {
		panel.updateButtons();
	}
}
