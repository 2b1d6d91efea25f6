package app.scroll;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes every property change of the diagram model to the pane's onPropertyChange, which reacts
 * only to zoom level.
 */
class ScrollPanePropertyListener implements PropertyChangeListener {
	final DiagramScrollPane view;

	ScrollPanePropertyListener(DiagramScrollPane view) {
		this.view = view;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		view.onPropertyChange(event);
	}
}
