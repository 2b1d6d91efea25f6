package app.checktree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws a node of a check box tree: its check box (checked as its data is) and its icon and
 * text; the row the tree has selected is drawn in the selection colours where asked.
 */
public class CheckBoxTreeCellRenderer implements TreeCellRenderer {
    private final boolean showSelection;
    private final JPanel panel = new JPanel(new BorderLayout(2, 0));
    private final JCheckBox checkBox = new JCheckBox();
    private final JLabel label = new JLabel();

    /** showSelection: whether the row the tree has selected is drawn highlighted. */
    public CheckBoxTreeCellRenderer(boolean showSelection) {
        this.showSelection = showSelection;
        panel.setOpaque(false);
        checkBox.setOpaque(false);
        label.setOpaque(true);
        panel.add(checkBox, BorderLayout.WEST);
        panel.add(label, BorderLayout.CENTER);
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        Object data = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        if (data instanceof CheckBoxNodeData) {
            CheckBoxNodeData node = (CheckBoxNodeData) data;
            checkBox.setSelected(node.isSelected());
            label.setText(node.getText());
            label.setIcon(node.getIcon());
        } else {
            checkBox.setSelected(false);
            label.setText(String.valueOf(data));
            label.setIcon(null);
        }
        boolean highlight = showSelection && selected;
        label.setBackground(highlight ? UIManager.getColor("Tree.selectionBackground") : tree.getBackground());
        label.setForeground(highlight ? UIManager.getColor("Tree.selectionForeground") : tree.getForeground());
        return panel;
    }
}
