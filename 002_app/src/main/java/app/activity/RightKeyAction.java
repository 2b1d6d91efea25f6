/*
 * Keeps the new list's Edit button in step with its selection by calling updateNewButton on each
 * change.
 */
package app.activity;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RightKeyAction implements ListSelectionListener {
	final LabelMouseListener dialog;
	
	RightKeyAction(LabelMouseListener labelMouseListener) {
		this.dialog = labelMouseListener;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		dialog.updateNewButton();
	}
}
