/*
 * The two output choices in the options combo; toString gives the localized label the combo
 * displays. The panel stores Details as table kind 1 and Summary as kind 0.
 */
package app.datatable.ui;

import app.i18n.Messages;

enum OutputMode {
	Summary(Messages.get("Summary")),
	Details(Messages.get("Details"));

	private String label;

	private OutputMode(String value) {
		label = value;
	}

	@Override
	public String toString() {
		return label;
	}
}
