/*
 * Renders tree cells with the superclass's check-box renderer, then hides the check box unless the
 * node's element is a DiagramElement, matching the rule in EditorVisibilityController.
 */
package ui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import app.checktree.CheckBoxTreeCellRenderer;
import app.workitem.transit.DiagramElement;

class RendererVisibilityController extends CheckBoxTreeCellRenderer {
    final TreePanel panel;

    public RendererVisibilityController(TreePanel panel) {

        super(false);
        this.panel = panel;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        Component component = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Every rendered value must be a DefaultMutableTreeNode whose user object is
        // SelectableTreeNodeData, or the casts throw.
        SelectableTreeNodeData nodeData = (SelectableTreeNodeData) ((DefaultMutableTreeNode) value).getUserObject();
        // Only diagram elements can be checked.
        getCheckBox().setVisible(nodeData.getElement() instanceof DiagramElement);
        return component;
    }
}
