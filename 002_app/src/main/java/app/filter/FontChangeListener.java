/*
 * Applies a new font size from FontSizeModel to the table, scaled through UiScale, with row height
 * set to the font size plus 10 scaled pixels.
 */
package app.filter;

import app.util.UiScale;

class FontChangeListener implements FontSizeListener {

	final FilterTable table;
	final FilterPanelBuilder builder;

	FontChangeListener(FilterPanelBuilder filterPanelBuilder, FilterTable t) {
		this.builder = filterPanelBuilder;
		this.table = t;
	}

	@Override
	public void onFontSizeChanged(float cft) {
		this.table.setFont(this.table.getFont().deriveFont(UiScale.getInstance().scaleFontSize(cft)));
		this.table.setRowHeight(this.table.getFont().getSize()+UiScale.getInstance().scalePixels(10));
		// An open cell edit is stopped so it does not stay at the old font and row height.
		if (this.table.isEditing() && this.table.getCellEditor() != null) {
			this.table.getCellEditor().stopCellEditing();
		}
	}

}
