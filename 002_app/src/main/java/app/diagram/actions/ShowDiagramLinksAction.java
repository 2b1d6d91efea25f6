/*
 * Opens the element dialog for the selection, then a link editor on the link model of the element
 * that dialog returns, if the diagram supplies a link holder.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.inspect.ElementDialogResult;

class ShowDiagramLinksAction implements ActionListener {
    final ModelElementMenuHost host;

    ShowDiagramLinksAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        openDialog(ModelElementMenuHost.openElementDialog(host.SELECT_GRID_MODEL,
                                                       host.getParentWindow()));
    }

    private void openDialog(ElementDialogResult result) {
        LinkHolder holder = host.REFRESH_GRID_DIAGRAM.getLinkHolder();
        // With no link holder the element dialog has still opened, but no link editor follows.
        if (holder != null)
            (new LinkEditorDialog(result.getElement().getLinkModel(), holder)).open();
    }
}
