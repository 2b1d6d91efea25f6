/*
 * Writes all condition rows back into the table whenever a row's model type choices or value
 * change.
 */
package app.datatable.ui;

class PanelRefreshListener implements ModelChangeListener {
	final DataTableOptionsPanel owner;

	PanelRefreshListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void onModelNamesChanged(String[] choices) {
		owner.writeBackModel();
	}

	public void onModelNameChanged(String value) {
		owner.writeBackModel();

	}
}
