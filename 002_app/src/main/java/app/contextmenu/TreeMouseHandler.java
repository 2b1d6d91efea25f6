package app.contextmenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.explorer.ExplorerNode;
import app.filter.GridPanel;
import app.project.Project;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;

/**
 * The mouse on an explorer tree of elements (the model tree, the class repository), as
 * TableMouseHandler is on a grid's table: a popup trigger on an
 * element of a type that grids list selects its node, opens the element in its grid
 * (GridDiagramUtil.openGridDiagram: the project's grid of that type, made where it has none, with
 * the element's row selected) and shows the element's context menu of that grid at the tree.
 */
public class TreeMouseHandler extends MouseAdapter {

    /** The project open in the workbench. */
    private final Supplier<Project> project;
    private final JDesktopPane desktop;

    public TreeMouseHandler(Supplier<Project> project, JDesktopPane desktop) {
        this.project = project;
        this.desktop = desktop;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        JTree tree = (JTree) e.getComponent();
        TreePath path = e.isPopupTrigger() ? tree.getPathForLocation(e.getX(), e.getY()) : null;
        Object node = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        ModelElement2 element = node instanceof ExplorerNode ? ((ExplorerNode) node).getElement() : null;
        if (element == null || !GridDiagramUtil.isGridableType(element.getModelType())) {
            return;
        }
        tree.setSelectionPath(path);
        if (!GridDiagramUtil.openGridDiagram(project.get(), element.getMetaModelProxy(), true)) {
            return;
        }
        // the panel of the grid just opened: the project's active diagram
        Object opened = project.get().getDiagramSet().getActiveDiagram();
        for (JInternalFrame frame : desktop.getAllFrames()) {
            GridPanel grid = find(frame, opened);
            if (grid != null) {
                JPopupMenu menu = new ElementMenuBuilder(grid).buildMenu(new ModelElement2[] {element}, element);
                if (menu.getComponentCount() > 0) {
                    // shown after the grid window's activation, which would close a menu shown now
                    javax.swing.SwingUtilities.invokeLater(() -> menu.show(tree, e.getX(), e.getY()));
                }
                return;
            }
        }
    }

    private static GridPanel find(Container container, Object diagram) {
        for (Component child : container.getComponents()) {
            GridPanel found = child instanceof GridPanel && ((GridPanel) child).getGrid() == diagram ? (GridPanel) child
                    : child instanceof Container ? find((Container) child, diagram) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
