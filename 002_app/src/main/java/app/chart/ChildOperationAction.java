/*
 * Runs a child operation of the stored type on the chart's child container, then rebuilds the
 * table with the existing sort so the result shows.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChildOperationAction implements ActionListener {
    final String childType;
    final ChartDiagramPanel host;
    ChildOperationAction(ChartDiagramPanel host, String childType){
        this.host= host;
        this.childType= childType;
        }
 
    public void actionPerformed(ActionEvent e) {
        // The child type is fixed when the action is built, one action per type.
        ChildOperations.execute(host, host.spec.getChildContainer(), this.childType);
        host.rebuildTable(true, false, SortPolicy.FollowExisting, null, null);
        }

    }
