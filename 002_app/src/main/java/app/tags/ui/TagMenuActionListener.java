/*
 * Runs the menu's bottom item: after any check change it applies the whole selection, otherwise it
 * creates a tag from the filter text.
 */
package app.tags.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagMenuActionListener implements ActionListener {
	final TagMenu menu;

	TagMenuActionListener(TagMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		if (menu.changed) {
			menu.applySelection();
		} else {
			menu.createTagFromFilter();
		}
	}
}
