/*
 * Opens the item selected in the working-revision list for editing by delegating to editWorking.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditWorkingListener implements ActionListener {
	final LabelMouseListener dialog;
	
	EditWorkingListener(LabelMouseListener labelMouseListener) {
		this.dialog = labelMouseListener;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.editWorking();
	}
}
