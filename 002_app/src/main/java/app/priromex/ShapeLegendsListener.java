/*
 * Listens to the panel's legend holder. When its shapeLegends property changes, it passes the
 * holder's current collection to the panel, which registers on it and refreshes only if the
 * collection is a different one.
 */
package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ShapeLegendsListener implements PropertyChangeListener {
	final PriroMexPanel panel;

	ShapeLegendsListener(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		if ("shapeLegends".equals(property)) {
			panel.setShapeLegends(panel.diagramElement.getLegends(false));
		}
	}
}
