/*
 * Reruns the property-column dialog's visibility update whenever the data type selection changes,
 * so only the inputs for the chosen type are shown.
 */
package app.grid;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DataTypeChangeListener implements ItemListener {
	DataTypeChangeListener(PropertyColumnDialog owner) {
		this.owner = owner;
	}

	final PropertyColumnDialog owner;

	public void itemStateChanged(ItemEvent e) { 
		owner.updateVisibility();
	}
}
