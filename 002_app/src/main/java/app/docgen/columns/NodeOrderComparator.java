/*
 * Orders tree nodes by a fixed rank of their String labels: general, details, project management,
 * others, then everything else.
 */
package app.docgen.columns;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

class NodeOrderComparator implements Comparator {
	public int compareNodes(DefaultMutableTreeNode node1, DefaultMutableTreeNode node2) {
		String label1 = (String)node1.getUserObject();
		String label2 = (String)node2.getUserObject();
		// Ranks lie between 1 and 5, so the difference cannot overflow. For example, details
		// against others gives 2 - 4 = -2.
		return rankOf(label1) - rankOf(label2);
	}

	private int rankOf(String label) {
		if (Labels.generalLabel.equals(label)) {
			return 1;
		}
		if (Labels.detailsLabel.equals(label)) {
			return 2;
		}
		if (Labels.projectManagementLabel.equals(label)) {
			return 3;
		}
		if (Labels.othersLabel.equals(label)) {
			return 4;
		}
		// All unrecognised labels share rank 5 and compare as equal to one another.
		return 5;
	}

	public int compare(Object o1, Object o2) {
		return compareNodes((DefaultMutableTreeNode)o1, (DefaultMutableTreeNode)o2);
	}
}
