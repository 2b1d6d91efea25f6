/*
 * Makes the selected element nodes of a JTree draggable as a copy of their element ids. The
 * constructor registers a gesture recognizer whose handler calls startDrag, which reads the
 * current selection and, if it qualifies, starts the drag with an ElementIdsTransferable.
 */
package app.lantevo;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.modelmenu.ElementItem;
import app.dnd.ElementIdsTransferable;

public class TreeDragSource {
    private final JTree tree;

    public TreeDragSource(JTree tree) {
        this.tree = tree;

        DragSource dragSource = new DragSource();
        DragGestureHandler dragGestureHandler = new DragGestureHandler(this);
        dragSource.createDefaultDragGestureRecognizer(tree, DnDConstants.ACTION_COPY, dragGestureHandler);
    }

    final void startDrag(DragGestureEvent dge) {
        TreePath[] paths = this.tree.getSelectionPaths();

        if (paths != null && paths.length > 0) {
            Collection<String> ids = new ArrayList<String>();

            for(TreePath path : paths) {
                // Path ends that are not DefaultMutableTreeNode, such as a ProcessNode, are
                // skipped rather than cancelling the drag.
                if (!(path.getLastPathComponent() instanceof DefaultMutableTreeNode))
                    continue;

                Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();

                // A single selected node that wraps something other than an ElementItem, such as a
                // row or column, cancels the whole drag.
                if (!(node instanceof ElementItem))
                    return;

                ids.add(((ElementItem) node).element.getId());
            }

            // No drag starts when every selected node was skipped.
            if (ids.size() > 0) {
                Transferable transferable = new ElementIdsTransferable(ids.toArray(new String[ids.size()]));
                dge.startDrag(DragSource.DefaultCopyDrop, transferable);
            }
        }
    }
}
