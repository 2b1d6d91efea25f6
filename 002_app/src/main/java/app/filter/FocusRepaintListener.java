/*
 * Repaints the table when it gains or loses focus, and keeps repainting briefly after focus loss
 * if a row was selected less than two seconds ago.
 */
package app.filter;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusRepaintListener implements FocusListener {

	final FilterTable table;
	final GridPanel owner;
	final FilterPanelBuilder builder;

	FocusRepaintListener(FilterPanelBuilder filterPanelBuilder, FilterTable t, GridPanel p) {
		this.builder = filterPanelBuilder;
		this.table = t;
		this.owner = p;
	}

	@Override
	public void focusGained(FocusEvent fe) {
		this.table.repaint();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		this.table.repaint();
		// For example, with the last selection 500 ms ago, a RepaintLoop thread starts and
		// repaints until 2000 ms have passed since that selection.
		if (System.currentTimeMillis() - this.owner.getLastSelectTime() < 2000) {
			(new Thread(new RepaintLoop(this))).start();
		}
	}

}
