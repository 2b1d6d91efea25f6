/*
 * Opens the shared properties dialog, parented to the host window, for the property owner fixed at
 * construction rather than the host's current selection.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.properties.PropertiesDialog;
import app.workitem.transit.PropertyOwner;

class ShowPropertiesAction implements ActionListener {
    final PropertyOwner element;
    final ModelElementMenuHost host;

    ShowPropertiesAction(ModelElementMenuHost host, PropertyOwner element) {
        this.host = host;
        this.element = element;
    }

    public void actionPerformed(ActionEvent e) {
        PropertiesDialog.getInstance().show(host.getParentWindow(), element, null);
    }
}
