/*
 * Selects one element, fixed at construction, in a RevisionService by wrapping it with
 * ViewSelection.of when the menu item is clicked.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.revision.RevisionService;
import app.workitem.ViewSelection;
import app.workitem.transit.TaggedValueContainerImpl;

class ViewSelectAction implements ActionListener {
    final ModelElementMenuHost host;
    final RevisionService view;
    final TaggedValueContainerImpl element;

    ViewSelectAction(ModelElementMenuHost host, RevisionService view, TaggedValueContainerImpl element) {
        this.host = host;
        this.view = view;
        this.element = element;
    }

    public void actionPerformed(ActionEvent e) {
        view.select(ViewSelection.of(element));
    }
}
