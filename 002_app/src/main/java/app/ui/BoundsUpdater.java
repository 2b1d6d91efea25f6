package app.ui;

import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Places a tree's cell editor on the row under the mouse before editing starts, so that the click
 * that starts editing reaches the child of the editor under it (a check box rather than a label).
 */
public abstract class BoundsUpdater {

    private static final String ATTACHED = "BoundsUpdater.attached";

    /** Hands the bounds of the row under the event to applyBounds; events elsewhere are ignored. */
    public void update(MouseEvent event) {
        if (event.getSource() instanceof JTree) {
            JTree tree = (JTree) event.getSource();
            TreePath path = tree.getPathForLocation(event.getX(), event.getY());
            Rectangle bounds = path == null ? null : tree.getPathBounds(path);
            if (bounds != null) {
                applyBounds(bounds);
            }
        }
    }

    /** Sizes the editor to the row's bounds, in the tree's coordinates. */
    protected abstract void applyBounds(Rectangle bounds);

    /**
     * Lays the editor component out each time it is put into a tree, so its children stand at
     * their places before the starting click is passed on. Attaching twice has no further effect.
     */
    public static void attach(final JComponent component) {
        if (component.getClientProperty(ATTACHED) != null) {
            return;
        }
        component.putClientProperty(ATTACHED, Boolean.TRUE);
        component.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && component.getParent() != null) {
                    component.doLayout();
                }
            }
        });
    }
}
