/*
 * When an action fires, asks the panel to add the current selection, passing a null path.
 */
package app.docgen.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenActionListener implements ActionListener {
	final ColumnEditorPanel panel;
	OpenActionListener(ColumnEditorPanel panel) {
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent e) {
		panel.addSelection(null);
	}
}
