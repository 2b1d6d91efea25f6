/*
 * Watches the diagram's property changes for ColorLegendPanel. For three specific property names
 * it re-reads whether the legend is visible and re-marks the rows; all three branches do the same
 * work, and any other name is ignored.
 */
package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DiagramPropertyListener implements PropertyChangeListener {
    final ColorLegendPanel owner;

    DiagramPropertyListener(ColorLegendPanel _owner) {
        owner = _owner;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();

        if ("0FtCpStd".equals(propertyName)) {
            // refreshEntries also runs when setLegendEnabled saw no change and skipped its own
            // refresh.
            owner.setLegendEnabled(owner.getContainer().isLegendVisible());
            owner.refreshEntries();
        }
        else if ("0FtCpCld".equals(propertyName)) {
            owner.setLegendEnabled(owner.getContainer().isLegendVisible());
            owner.refreshEntries();
        }
        else if ("2FtCpFsd".equals(propertyName)) {
            owner.setLegendEnabled(owner.getContainer().isLegendVisible());
            owner.refreshEntries();
        }
    }
};
