/*
 * Shows a tree item as a ScaledTree with its root visible and every node expanded. The font is
 * scaled from the tree's initial font.
 */
package app.ui.workitem;

import javax.swing.JComponent;
import javax.swing.JTree;

import app.dashboard.ThumbnailSaver;
import app.dashboard.TreeItem;

/** The view of a tree item: the tree with every node open, its font following the scale. */
public class TreeItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        ScaledTree tree = new ScaledTree(((TreeItem) getItem()).getRoot());
        // Expanding a row adds rows below it and getRowCount grows with them, so the loop also
        // reaches the nodes that earlier expansions revealed.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        tree.setScale(getScale());
        return new JComponent[] {tree};
    }

    static class ScaledTree extends JTree implements Scalable {
        private final java.awt.Font baseFont = getFont();

        ScaledTree(javax.swing.tree.TreeNode root) {
            super(root);
            setRootVisible(true);
        }

        @Override
        public void setScale(double scale) {
            setFont(baseFont.deriveFont((float) (baseFont.getSize2D() * scale)));
            // With a row height of 0 each row takes its renderer's height, so the rows follow the
            // new font size.
            setRowHeight(0);
        }
    }
}
