/*
 * Opens the item selected in the new-revision list for editing by delegating to editNew.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditNewListener implements ActionListener {
	final LabelMouseListener dialog;
	
	EditNewListener(LabelMouseListener labelMouseListener) {
		this.dialog = labelMouseListener;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.editNew();
	}
}
