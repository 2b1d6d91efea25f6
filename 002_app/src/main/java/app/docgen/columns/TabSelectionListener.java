/*
 * Refreshes the panel's buttons when the selection changes in the tree of one tab, identified by
 * its index.
 */
package app.docgen.columns;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TabSelectionListener implements TreeSelectionListener {
	private int index;
	final ColumnEditorPanel panel;
	public TabSelectionListener(ColumnEditorPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}
	public void valueChanged(TreeSelectionEvent e) {
		// Changes in trees on tabs that are not showing leave the buttons alone.
		if (panel.tabs.getSelectedIndex() == index) {
			panel.updateButtons();
		}
	}
}
