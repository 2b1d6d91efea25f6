/*
 * Forwards filter requests from the filter field to the GridPanel, and allows filtering only while
 * that panel is editable.
 */
package app.filter;

import app.filterfield.FilterListener;

class FilterCallbacks implements FilterListener {

	final GridPanel owner;
	final FilterPanelBuilder builder;

	FilterCallbacks(FilterPanelBuilder filterPanelBuilder, GridPanel p) {
		this.builder = filterPanelBuilder;
		this.owner = p;
	}

	@Override
	public void applyFilter() {
		owner.applyFilter();
	}

	@Override
	public boolean isFilterEnabled() {
		return owner.isEditable();
	}

}
