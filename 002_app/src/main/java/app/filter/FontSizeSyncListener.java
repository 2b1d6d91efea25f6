/*
 * Keeps the font size spinner matching the shared FontSizeModel, setting it only when the value
 * differs so no change events echo back.
 */
package app.filter;

import javax.swing.JSpinner;

class FontSizeSyncListener implements FontSizeListener {

	final JSpinner spinner;
	final FilterPanelBuilder builder;

	@Override
	public void onFontSizeChanged(float llp) {
		// The float is truncated, so 12.7 becomes 12.
		int spnSize = (int)llp;
		Integer oldVal = (Integer)this.spinner.getValue();
		if (oldVal == null || spnSize != oldVal) {
			this.spinner.setValue(spnSize);
		}
	}

	FontSizeSyncListener(FilterPanelBuilder filterPanelBuilder, JSpinner spn) {
		this.builder = filterPanelBuilder;
		this.spinner = spn;
	}

}
