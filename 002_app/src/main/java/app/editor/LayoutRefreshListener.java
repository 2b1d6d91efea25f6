package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Refreshes the owner panel whenever an item state changes.
 */
class LayoutRefreshListener implements ItemListener {

	final RefreshablePanel owner;

	LayoutRefreshListener(final RefreshablePanel owner) {
		this.owner = owner;
	}
	/**
	 * Refreshes on every item event, both selection and deselection.
	 */
	public void itemStateChanged(final ItemEvent e) {
		owner.refresh();
	}
}
