package app.navigation;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.diagram.Diagram;
import app.diagram.NavigationTarget;
import app.explorer.ExplorerNode;
import app.modeltree.ModelTree;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The selections made in the model trees, as places of the project's navigation
 * (Project.getNavigationTracker): going back to one selects its nodes in the tree again.
 */
public final class HistoryManager {

    private static final HistoryManager INSTANCE = new HistoryManager();

    private HistoryManager() {
    }

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    /** Elements selected in the tree; an empty selection is no place. */
    public void elementsSelected(ModelTree tree, ModelElement2[] elements) {
        if (elements != null && elements.length > 0 && elements[0].getModelRepository() != null) {
            track(elements[0].getModelRepository().getProject(), tree, elements);
        }
    }

    /** A diagram selected in the tree; none (null) is no place. */
    public void diagramSelected(ModelTree tree, Diagram diagram) {
        if (diagram instanceof ModelElement2) {
            track(diagram.getProject(), tree, new ModelElement2[] {(ModelElement2) diagram});
        }
    }

    private static void track(Project project, ModelTree tree, ModelElement2[] elements) {
        if (project != null) {
            project.getNavigationTracker().track(new TreePlace(tree, elements));
        }
    }

    /** A selection of a tree: its id names the elements; going there selects their nodes. */
    private static final class TreePlace implements NavigationTarget {

        private final ModelTree tree;
        private final ModelElement2[] elements;

        TreePlace(ModelTree tree, ModelElement2[] elements) {
            this.tree = tree;
            this.elements = elements.clone();
        }

        public String getId() {
            StringBuilder id = new StringBuilder("Tree:");
            for (ModelElement2 element : elements) {
                id.append(element.getId()).append(' ');
            }
            return id.toString().trim();
        }

        /** When the place was last gone to (ms since 1970). */
        private long lastVisited;

        public void setLastVisited(long time) {
            lastVisited = time;
        }

        public void navigate() {
            List<TreePath> paths = new ArrayList<>();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                for (ModelElement2 element : elements) {
                    if (node.getUserObject() instanceof ExplorerNode && ((ExplorerNode) node.getUserObject()).getElement() == element) {
                        paths.add(new TreePath(node.getPath()));
                    }
                }
            }
            tree.setSelectionPaths(paths.toArray(new TreePath[0]));
        }
    }
}
