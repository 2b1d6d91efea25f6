/*
 * Asks for a name in an input dialog labelled with the kind name. It then creates a child of the
 * stored type with that name in the chart's child container and rebuilds the table with the
 * existing sort.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.box.Dialogs;
import app.i18n.Messages;

class NewChildAction implements ActionListener {
    final String kindName;
    final String childType;
    final ChartDiagramPanel host;
    NewChildAction(ChartDiagramPanel host, String kindName, String childType){
        this.host= host;
        this.kindName= kindName;
        this.childType= childType;
        }
 
    public void actionPerformed(ActionEvent e) {
        String name= Dialogs.showInput(host,
                Messages.format("Please enter {0} name",new String[] {this.kindName}),  //$NON-NLS-1$
                this.kindName);
        // On a null name, nothing is created or rebuilt.
        if (name!=null) {
            host.spec.getChildContainer().createChild(this.childType, name);
            host.rebuildTable(true, false, SortPolicy.FollowExisting, null, null);
            }
        }

    }
