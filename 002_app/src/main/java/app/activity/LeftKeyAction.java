/*
 * Keeps the working list's Edit button in step with its selection by calling updateWorkingButton
 * on each change.
 */
package app.activity;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class LeftKeyAction implements ListSelectionListener {
	final LabelMouseListener dialog;
	
	LeftKeyAction(LabelMouseListener labelMouseListener) {
		this.dialog = labelMouseListener;
	}

	public void valueChanged(ListSelectionEvent e) {
		dialog.updateWorkingButton();
	}
}
