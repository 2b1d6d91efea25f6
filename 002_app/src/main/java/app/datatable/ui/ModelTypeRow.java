/*
 * Pairs a row's condition panel with its remove button, so both can be taken out of modelPanel
 * together when the row is removed.
 */
package app.datatable.ui;

import app.widget.HelpButton;

class ModelTypeRow {
	public final ConditionPanel fields;
	public final HelpButton removeButton;

	public ModelTypeRow(ConditionPanel panel, HelpButton button) {
		fields = panel;
		removeButton = button;
	}
}
