/*
 * Enables the panel's remove button only while at least one row of its column table is selected,
 * re-checking on each selection change.
 */
package app.docgen.columns;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionEnabler implements ListSelectionListener {
	final ColumnEditorPanel panel;
	SelectionEnabler(ColumnEditorPanel panel) {
		this.panel = panel;
	}
	public void valueChanged(ListSelectionEvent e) {
		JTable columnTable = panel.columnTable;
		JButton removeButton = panel.removeButton;
		int[] selected = columnTable.getSelectedRows();
		// A null or empty selection disables the button.
		removeButton.setEnabled(selected != null && selected.length > 0);
	}
}
