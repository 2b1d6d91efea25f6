/*
 * Switches a process map node to the rows-first layout and rebuilds its subtree between the
 * panel's captureState and restoreState.
 */
package app.processtree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultTreeModel;

import app.lantevo.ProcessNode;

class SetGroupLayoutListener implements ActionListener {
    final ProcessNode node;
    final PhasePopupListener listener;

    SetGroupLayoutListener(PhasePopupListener listener, ProcessNode node) {
        this.listener = listener;
        this.node = node;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.node.setExpanded(false);

        // The snapshot is taken before clearChildren and reload, which replace every node under
        // the map node.
        LayoutSnapshot snapshot = this.listener.treePanel.captureState();
        this.node.clearChildren();
        DefaultTreeModel model = (DefaultTreeModel) this.listener.treePanel.tree.getModel();
        model.reload(this.node);
        this.listener.treePanel.restoreState(snapshot);
    }
}
