/*
 * Passes show and hide events from watched components to AutoHideSeparator so it can recheck its
 * visibility; resize and move events are ignored because they cannot change visibility.
 */
package app.filter;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class SeparatorVisibilityListener implements ComponentListener {

	final AutoHideSeparator owner;

	SeparatorVisibilityListener(AutoHideSeparator autoHideSeparator) {
		this.owner = autoHideSeparator;
	}

	@Override
	public void componentResized(ComponentEvent ce) {
	}

	@Override
	public void componentMoved(ComponentEvent ce) {
	}

	@Override
	public void componentShown(ComponentEvent ce) {
		owner.updateVisibility();
	}

	@Override
	public void componentHidden(ComponentEvent ce) {
		owner.updateVisibility();
	}

}
