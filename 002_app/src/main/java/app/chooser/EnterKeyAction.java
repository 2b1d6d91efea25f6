package app.chooser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import app.diagram.Diagram;
import app.views.DiagramView;
import app.workitem.transit.Page;

/**
 * Opens views of diagrams: Enter on a tree opens the diagram of its selected node; a page opens
 * as its diagram, with the page's shape selected.
 */
abstract class EnterKeyAction extends AbstractAction {

    abstract DiagramView openView(Diagram diagram, boolean creationMode);

    DiagramView openView(Page page, boolean creationMode) {
        DiagramView view = openView(page.getDiagram(), creationMode);
        if (page.getElement() != null) {
            page.getDiagram().setSelectedElement(page.getElement());
        }
        return view;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JTree) {
            Object selected = ((JTree) e.getSource()).getLastSelectedPathComponent();
            Object value = selected instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) selected).getUserObject() : selected;
            if (value instanceof Diagram) {
                openView((Diagram) value, false);
            }
        }
    }
}
