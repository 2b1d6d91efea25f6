/*
 * Keeps the panel's layout button in step with the selection and passes the selected elements to
 * the panel's owner on each change.
 */
package app.processtree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import app.lantevo.ProcessNode;

class TreeSelectionHandler implements TreeSelectionListener {
    final ModelTreePanel treePanel;

    TreeSelectionHandler(ModelTreePanel treePanel) {
        this.treePanel = treePanel;
    }

    public void valueChanged(TreeSelectionEvent e) {
        ProcessNode processNode = null;
        Object actionItem = null;
        TreePath treePath = this.treePanel.tree.getSelectionPath();

        if (treePath != null) {
            Object oPath = treePath.getLastPathComponent();

            if (oPath instanceof ProcessNode)
                processNode = (ProcessNode) oPath;
        }

        // The button is usable only for a process map node; its pressed state marks the rows-first
        // layout, the inverse of isExpanded.
        if (processNode == null) {
            this.treePanel.layoutButton.setEnabled(false);
        } else {
            this.treePanel.layoutButton.setEnabled(true);
            this.treePanel.layoutButton.setSelected(!processNode.isExpanded());
        }

        // Runs even when the selection is empty or holds no map node, so the owner hears of each
        // change.
        this.treePanel.owner.notifySelection(this.treePanel.getSelectedElements());
    }
}
