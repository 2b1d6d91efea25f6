/*
 * Orders tree nodes alphabetically by their user objects, which must be Strings; any other node
 * type or user object fails the cast.
 */
package app.docgen.columns;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

class NodeNameComparator implements Comparator {
	public int compareNodes(DefaultMutableTreeNode node1, DefaultMutableTreeNode node2) {
		return ((String)node1.getUserObject()).compareTo((String)node2.getUserObject());
	}

	public int compare(Object o1, Object o2) {
		return compareNodes((DefaultMutableTreeNode)o1, (DefaultMutableTreeNode)o2);
	}
}
