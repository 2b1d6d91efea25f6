/*
 * A toolbar separator that shows itself only while at least one watched component is visible. It
 * hides again when every watched component is hidden. SeparatorVisibilityListener calls back into
 * it whenever a watched component is shown or hidden.
 */
package app.filter;

import java.awt.Component;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JToolBar;

class AutoHideSeparator extends JToolBar.Separator {

	private final ComponentListener listener;
	
	private Collection<Component> watchedComponents = new ArrayList<>();

	public AutoHideSeparator() {
		super(null);
		this.listener = new SeparatorVisibilityListener(this);
	}

	public void addWatchedComponent(Component c) {
		this.watchedComponents.add(c);
		c.addComponentListener(this.listener);
		// The state is checked at once so the separator is correct even before any show or hide
		// event.
		this.updateVisibility();
	}

	final void updateVisibility() {
		boolean anyVisible = false;
		for (Component c : this.watchedComponents) {
			if (c.isVisible()) {
				anyVisible = true;
				break;
			}
		}
		// setVisible is called only when the state really changes, so repeated events cause no
		// redundant updates.
		if (anyVisible != this.isVisible()) {
			this.setVisible(anyVisible);
		}
	}

}
