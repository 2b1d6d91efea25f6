/*
 * Rebuilds each process map under the current selection when the filter button is pressed, then
 * reapplies the earlier view state.
 */
package app.processtree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultTreeModel;

import app.lantevo.ProcessNode;

/**
 * Clears and reloads the selected process map nodes,
 * keeping the tree's expansion and selection state.
 */
class ReloadListener implements ActionListener
{
    final ModelTreePanel owner;

    ReloadListener(ModelTreePanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
    	ProcessNode[] nodes = owner.getSelectedNodes();
        if(nodes.length > 0)
        {
            // The snapshot is taken before the children are cleared, because it reads the nodes
            // that clearing drops; restoreState then matches the rebuilt nodes by their ids.
            final LayoutSnapshot previousSnapshot = owner.captureState();
            ProcessNode selectedNodes[] = nodes;
            int i = selectedNodes.length;
            for(int j = 0; j < i; j++)
            {
            	ProcessNode node = selectedNodes[j];
            	// The map is reloaded first, then its old child nodes are cleared and the model is
            	// told this subtree changed.
            	node.processMap.reload();
            	node.clearChildren();
                ((DefaultTreeModel)owner.tree.getModel()).reload(node);
            }
            owner.restoreState(previousSnapshot);
        }
    }
}
