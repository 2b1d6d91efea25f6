/*
 * Registered by PertChartFrame's constructor; on a selectSection property change it passes the new
 * value, cast to String, to the ActivityPanel among the frame's tabs, ignoring every other
 * property.
 */
package app.diagram.view;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.activity.ActivityPanel;

class SectionChangeListener implements PropertyChangeListener {
	
	final PertChartFrame frame;

	SectionChangeListener(final PertChartFrame frame) {
		this.frame = frame;
	}

	public void propertyChange(PropertyChangeEvent evt) {
        if (PertChartFrame.SECTION_PROPERTY.equals(evt.getPropertyName())) {
            // find the ActivityPanel and let it deal with the section change
            Component[] comps = frame.tabs.getComponents();
            for (int i = 0; i < comps.length; i++) {
                Component comp = comps[i];
                if (comp instanceof ActivityPanel) {
                    ActivityPanel act = (ActivityPanel) comp;
                    // The new value must be a String; only the first ActivityPanel found is told.
                    act.selectTab((String) evt.getNewValue());
                    return;
                }
            }
        }
    }
}
