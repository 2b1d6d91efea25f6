package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class LegendPropertyListener2 implements PropertyChangeListener {
	final PriroMexPanel panel;

	LegendPropertyListener2(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// The holder replaced its collection. setShapeLegends moves the listener over and
		// refreshes.
		if ("shapeLegends".equals(property)) {
			panel.setShapeLegends(panel.diagramElement.getLegends(false));
		}
	}
}
