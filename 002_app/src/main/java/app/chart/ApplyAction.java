/*
 * Rebuilds the chart table with sorting on each action. The first flag is true only when the
 * host's ready value is set and true.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyAction implements ActionListener {
    
    final ChartDiagramPanel host;

    ApplyAction(ChartDiagramPanel host) {
        this.host= host;
        }

    public void actionPerformed(ActionEvent e) {
        boolean flag= false;
        if (!(host.ready==null || host.ready==false)) flag= true;
        host.rebuildTable(flag, false, SortPolicy.Yes, null, null);
        }

    }
