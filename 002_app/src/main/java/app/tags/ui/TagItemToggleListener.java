/*
 * Handles a toggle of one TagMenu check item. While the menu is showing, it marks the menu changed
 * and turns the bottom item into an enabled Apply. Otherwise it applies the item's new check state
 * to that tag at once.
 */
package app.tags.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

import app.model.Tag;

class TagItemToggleListener implements ActionListener {
	final JCheckBoxMenuItem item;
	final Tag tag;
	final TagMenu menu;

	TagItemToggleListener(TagMenu menu, JCheckBoxMenuItem item, Tag tag) {
		this.menu = menu;
		this.item = item;
		this.tag = tag;
	}

	public void actionPerformed(ActionEvent e) {
		if (menu.isVisible()) {
			menu.changed = true;
			menu.cancelItem.setText("Apply");
			menu.cancelItem.setEnabled(true);
		} else {
			menu.applyTagState(item.isSelected(), tag);
		}
	}
}
