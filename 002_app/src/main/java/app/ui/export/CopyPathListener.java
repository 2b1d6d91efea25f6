package app.ui.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the full path of the exported file on the clipboard; the dialog stays open.
 */
class CopyPathListener implements ActionListener {

	final ExportCompleteDialog owner;
	final String path;

	CopyPathListener(ExportCompleteDialog owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	public void actionPerformed(ActionEvent e) {
		FileOpener.copyPath(path);
	}
}
