/*
 * Reacts to property changes on the chart. A refresh request for a new chart rebuilds the table
 * with the second flag set. A name or nickname change is copied into the side panel's name field
 * while the load guard reports loading. The guard's previous state is restored in finally, even if
 * setting the text throws.
 */
package app.chart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;

class NameSyncListener implements PropertyChangeListener {
    final ChartDiagramPanel host;
    NameSyncListener(ChartDiagramPanel host) {
        this.host= host;
        }

    public void propertyChange(PropertyChangeEvent e) {
        String prop= e.getPropertyName();
        if ("RefreshForNewChartDiagram".equals(prop))   //$NON-NLS-1$
            host.rebuildTable(false, true, SortPolicy.FollowExisting, null, null);
        else if ("nickname".equals(prop) || "name".equals(prop)) { //$NON-NLS-1$ //$NON-NLS-2$
            JTextField field= host.sidePanel.getNameField();
            // When the side panel has no name field, nothing is copied.
            if (field!=null) {
                boolean flag= host.loadGuard.isLoading();
                host.loadGuard.setLoading(true);
                try {
                    field.setText((String)e.getNewValue());
                    }
                finally {
                    host.loadGuard.setLoading(flag);
                    }
                }
            }
        }
    }
