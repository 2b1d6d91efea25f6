/*
 * Shows the version history of one element for the project of the builder's grid panel, with the
 * panel's root window as parent; the menu builder enables this item only when the client reports
 * history available.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.diagram.Diagram;
import app.filter.GridPanel;
import app.ui.VcsClient;
import app.workitem.transit.ModelElement2;

class VisualHistoryListener implements ActionListener {
    private VcsClient vcsClient;
    private Diagram diagram;
    private ModelElement2 element;
    final ElementMenuBuilder menuBuilder;

    public VisualHistoryListener(ElementMenuBuilder menuBuilder, VcsClient vcsClient, Diagram diagram, ModelElement2 element) {
        this.menuBuilder = menuBuilder;
        this.vcsClient = vcsClient;
        this.diagram = diagram;
        this.element = element;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanel gridPanel = menuBuilder.getHost();
        vcsClient.showHistory(SwingUtilities.getRoot(gridPanel), gridPanel.getProject(), element);
    }

}
