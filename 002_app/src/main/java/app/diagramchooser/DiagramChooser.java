/*
 * Builds a Swing tree for picking a diagram or a diagram type from a project. The constructor
 * reads the project's diagram types, sorts them by display label, drops the excluded ones and
 * hangs each type's diagrams under a node for that type. A custom cell renderer shows diagrams by
 * name and types by label and icon. getSelection turns the single selected node back into a
 * DiagramChoice and takes diagramsOnly into account.
 */
package app.diagramchooser;

import java.awt.Component;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.DiagramIcons;

/**
 * A tree of the diagram types a project can hold, each with the project's diagrams of that type
 * under it, to pick one diagram or one diagram type from. Types named as excluded are left out.
 * With diagramsOnly set, only a diagram counts as a pick.
 */
public class DiagramChooser {

    private final JTree tree;
    private final boolean diagramsOnly;

    public DiagramChooser(DiagramHolder diagrams, boolean diagramsOnly, String[] excludedTypes) {
        this.diagramsOnly = diagramsOnly;
        // A null excludedTypes array counts as empty, so every type is then listed.
        Set<String> excluded = new HashSet<>(Arrays.asList(excludedTypes == null ? new String[0] : excludedTypes));
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        String[] types = diagrams.getProject().getProjectModel().getDiagramTypes();
        // The sort ignores case, so a type labelled "alpha" comes before one labelled "Beta". A
        // type with no display label sorts by its raw name.
        Arrays.sort(types, Comparator.comparing(DiagramChooser::label, String.CASE_INSENSITIVE_ORDER));
        for (String type : types) {
            if (excluded.contains(type)) {
                continue;
            }
            DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(type);
            Diagram[] ofType = diagrams.getDiagramsOfType(type);
            // A null array leaves the type node with no children, but the type is still listed and
            // can still be picked as a type.
            if (ofType != null) {
                for (Diagram diagram : ofType) {
                    // Passing false for allowsChildren makes each diagram node a leaf.
                    typeNode.add(new DefaultMutableTreeNode(diagram, false));
                }
            }
            root.add(typeNode);
        }
        tree = new JTree(new DefaultTreeModel(root));
        // The root holds no user object, so it is hidden and the type nodes show at top level,
        // with handles to expand them.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
                    boolean leaf, int row, boolean focus) {
                // The super call sets the selection colours and the default icon, which the lines
                // below then override per item.
                super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
                Object item = ((DefaultMutableTreeNode) value).getUserObject();
                if (item instanceof Diagram) {
                    setText(((Diagram) item).getName());
                } else if (item instanceof String) {
                    setText(label((String) item));
                    // The icon is replaced only when DiagramIcons has one for the type; otherwise
                    // the default tree icon stays.
                    if (DiagramIcons.getInstance().getIcon((String) item) != null) {
                        setIcon(DiagramIcons.getInstance().getIcon((String) item));
                    }
                }
                return this;
            }
        });
    }

    private static String label(String type) {
        String label = DiagramIcons.getInstance().getDisplayLabel(type);
        return label == null ? type : label;
    }

    public JTree getView() {
        return tree;
    }

    /** The picked diagram or diagram type; null when nothing (or, diagrams only, a type) is selected. */
    public DiagramChoice getSelection() {
        TreePath path = tree.getSelectionPath();
        if (path == null) {
            return null;
        }
        Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (item instanceof Diagram) {
            Diagram diagram = (Diagram) item;
            return new DiagramChoice(diagram.getDiagramType(), diagram);
        }
        // With diagramsOnly set, a selected type node gives null, just as having nothing selected
        // does.
        return diagramsOnly || !(item instanceof String) ? null : new DiagramChoice((String) item, null);
    }
}
