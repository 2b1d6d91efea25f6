/*
 * Starts a version-control commit for one diagram and the selected elements when the menu item
 * fires, taking the parent window and project from the menu builder's grid panel at click time.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.diagram.Diagram;
import app.filter.GridPanel;
import app.ui.VcsClient;
import app.workitem.transit.ModelElement2;

class CommitListener implements ActionListener {
    private VcsClient vcsClient;
    private Diagram diagram;
    private ModelElement2[] elements;
    final ElementMenuBuilder menuBuilder;

    public CommitListener(ElementMenuBuilder menuBuilder, VcsClient vcsClient, Diagram diagram, ModelElement2[] elements) {
        this.menuBuilder = menuBuilder;
        this.vcsClient = vcsClient;
        this.diagram = diagram;
        this.elements = elements;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanel gridPanel = menuBuilder.getHost();
        // The single diagram is wrapped in a one-element array and null goes in the fourth
        // argument; the element array is the one captured when the menu was built.
        this.vcsClient.commit(SwingUtilities.getRoot(gridPanel), gridPanel.getProject(), new Diagram[]{this.diagram}, null, this.elements);
    }

}
