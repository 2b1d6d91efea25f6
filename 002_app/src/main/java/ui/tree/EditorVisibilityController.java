/*
 * Makes the tree's check-box cell editor show its check box only for nodes whose element is a
 * DiagramElement, after the superclass has built the editor component.
 */
package ui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import app.checktree.CheckBoxTreeCellEditor;
import app.workitem.transit.DiagramElement;

class EditorVisibilityController extends CheckBoxTreeCellEditor {
    final TreePanel panel;

    public EditorVisibilityController(TreePanel panel) {

        super(false);
        this.panel = panel;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {

        Component component = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
        // Assumes every edited node is a DefaultMutableTreeNode carrying SelectableTreeNodeData;
        // any other node or user-object type fails the casts.
        SelectableTreeNodeData nodeData = (SelectableTreeNodeData) ((DefaultMutableTreeNode) value).getUserObject();
        // Only diagram elements can be checked.
        getCheckBox().setVisible(nodeData.getElement() instanceof DiagramElement);
        return component;
    }
}
