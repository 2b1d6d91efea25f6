/*
 * Tree model tied to an optionComponent owner, with helpers that fire events for a single node.
 * Insert and remove events use the parent as source and path, with one child index and child
 * object. Change events pass the node's own path with null child indices and children.
 */
package app.diagram.view;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

class NodeTreeModel extends DefaultTreeModel
{
	final optionComponent owner;
	
	public NodeTreeModel(optionComponent owner, TreeNode root) 
	{
		super(root);
		this.owner = owner;
	}
  protected void fireNodeInserted(DefaultMutableTreeNode parent, DefaultMutableTreeNode child, int index)
  {
    super.fireTreeNodesInserted(parent, parent.getPath(), new int[]{index}, new Object[]{child});
  }

  public void fireNodeRemoved(DefaultMutableTreeNode parent, DefaultMutableTreeNode child, int index)
  {
    super.fireTreeNodesRemoved(parent, parent.getPath(), new int[]{index}, new Object[]{child});
  }

  protected void fireNodeChanged(DefaultMutableTreeNode node)
  {
    super.fireTreeNodesChanged(node, node.getPath(), null, null);
  }
}
