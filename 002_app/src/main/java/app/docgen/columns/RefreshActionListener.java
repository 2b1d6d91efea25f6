/*
 * When an action fires, asks the panel to remove its selected columns.
 */
package app.docgen.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
	final ColumnEditorPanel panel;
	RefreshActionListener(ColumnEditorPanel panel) {
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent e) {
		panel.removeSelected();
	}
}
