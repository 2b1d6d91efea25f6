/*
 * Reacts to diagram property changes for a ModelPanel. A "showLegend" change re-reads the flag
 * from the diagram rather than taking the event's value; every other change goes to
 * onPropertyChange.
 */
package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PanelPropertyListener implements PropertyChangeListener {
	
	final ModelPanel owner;
	
	PanelPropertyListener(ModelPanel owner) {
		this.owner = owner;
	}

    public void propertyChange(PropertyChangeEvent e) {
    	if ("showLegend".equals(e.getPropertyName())) {
    		owner.setShowLegend(owner.entry.isShowLegend());
    	} else {
    		owner.onPropertyChange(e);
    	}
	}

}
