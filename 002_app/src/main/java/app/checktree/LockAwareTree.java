/*
 * JTree whose isPathEditable also refuses rows whose proxy id is in the owner's disabled or
 * read-only set, so their check boxes cannot enter editing; other rows follow the normal JTree
 * rule.
 */
package app.checktree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.workitem.transit.MetaModelProxy;

class LockAwareTree extends JTree {
	final CheckableTree owner;

	LockAwareTree(CheckableTree owner, TreeNode value) {
		super(value);
		this.owner = owner;
	}

	@Override
	public boolean isPathEditable(final TreePath path) {
		boolean editable = super.isPathEditable(path);
		if(editable) {
			// Skips the lookup when nothing is locked.
			if(this.owner.disabledIds.isEmpty() && this.owner.readOnlyIds.isEmpty())
				return editable;
			final Object lastPathComponent = path.getLastPathComponent();
			if(lastPathComponent instanceof DefaultMutableTreeNode) {
				final Object obj = ((DefaultMutableTreeNode)lastPathComponent).getUserObject();
				// Only proxy rows are checked; the project root keeps the normal rule.
				if(obj instanceof MetaModelProxy) {
					final String itemId = ((MetaModelProxy)obj).getId();
					if(this.owner.disabledIds.contains(itemId) || this.owner.readOnlyIds.contains(itemId))
						editable = false;
				}
			}
		}
		return editable;
	}
}
