package app.checktree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Lets the check box of a check box tree's node be clicked: the click checks or unchecks the
 * node's data and the edit ends at once.
 */
public class CheckBoxTreeCellEditor extends AbstractCellEditor implements TreeCellEditor {
    private final CheckBoxTreeCellRenderer renderer;
    private CheckBoxNodeData editing;

    /** showSelection: as the renderer's, whether the selected row is drawn highlighted. */
    public CheckBoxTreeCellEditor(boolean showSelection) {
        renderer = new CheckBoxTreeCellRenderer(showSelection);
        renderer.getCheckBox().addActionListener(e -> {
            if (editing != null) {
                editing.setSelected(renderer.getCheckBox().isSelected());
            }
            stopCellEditing();
        });
    }

    public JCheckBox getCheckBox() {
        return renderer.getCheckBox();
    }

    public Object getCellEditorValue() {
        return editing;
    }

    /** Only a mouse event on a node that has check box data starts an edit. */
    @Override
    public boolean isCellEditable(EventObject event) {
        if (!(event instanceof MouseEvent) || !(event.getSource() instanceof JTree)) {
            return false;
        }
        MouseEvent mouse = (MouseEvent) event;
        TreePath path = ((JTree) event.getSource()).getPathForLocation(mouse.getX(), mouse.getY());
        Object node = path == null ? null : path.getLastPathComponent();
        return node instanceof DefaultMutableTreeNode
                && ((DefaultMutableTreeNode) node).getUserObject() instanceof CheckBoxNodeData;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
            boolean leaf, int row) {
        Object data = ((DefaultMutableTreeNode) value).getUserObject();
        editing = data instanceof CheckBoxNodeData ? (CheckBoxNodeData) data : null;
        return renderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
    }
}
