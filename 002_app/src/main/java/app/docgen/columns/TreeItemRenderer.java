/*
 * Draws tree nodes that hold report columns using the column's display title, including any
 * next-level suffix, and shows invalid columns in red. Other nodes keep the default tree
 * rendering.
 */
package app.docgen.columns;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class TreeItemRenderer extends DefaultTreeCellRenderer {
	public Component getTreeCellRendererComponent(
			JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus) {

		Component cell = super.getTreeCellRendererComponent(
				tree, value, sel, expanded, leaf, row, hasFocus);

		Object column = value;
		// Tree nodes wrap their content, so the ReportColumn is unwrapped from the node's user
		// object; other values are checked as given.
		if (value instanceof DefaultMutableTreeNode) {
			column = ((DefaultMutableTreeNode)value).getUserObject();
		}

		if (column instanceof ReportColumn) {
			ReportColumn column0 = (ReportColumn)column;
			if (!column0.isValid()) {
				cell.setForeground(Color.RED);
			}
			if (cell instanceof JLabel) {
				((JLabel)cell).setText(column0.getDisplayTitle());
			}
		}
		return cell;
	}
}
