package app.nodeviews;

import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.explorer.ExplorerNode;
import app.nodes.NodeContent;
import app.project.Project;
import app.tree.TreeConfig;
import app.tree.TreeModelNode;
import app.types.TypeSupport;
import app.workitem.transit.ModelElement2;

/**
 * The view of a tree node's content: its path in the tree, the element's name and, as the tree's
 * settings ask, its model type and documentation.
 */
public class NodeView extends JPanel {

    public NodeView(TreeModelNode parent, NodeContent content, TreeConfig config, ExplorerNode node, Project project) {
        super(new GridLayout(0, 1));
        ModelElement2 element = content.getElement();
        add(new JLabel(parent == null ? element.getName() : parent.getPath() + "/" + element.getName()));
        if (config != null && config.isShowTypes()) {
            add(new JLabel(element.getModelType()));
        }
        if (config != null && config.isShowDocumentation() && TypeSupport.supportsNotes(element.getModelType())) {
            String notes = element.getModelPropertyAsString(TypeSupport.NOTES);
            add(new JLabel(notes == null ? "" : notes));
        }
    }

    /** Writes the values to the node's element, a property each, and marks the project's model changed. */
    public static void applyTaggedValues(Properties values, Project project, ExplorerNode node) {
        ModelElement2 element = node.getElement();
        for (String name : values.stringPropertyNames()) {
            element.setModelPropertyAsString(name, values.getProperty(name));
        }
        if (project != null && project.getProjectModel() != null) {
            project.getProjectModel().markModified();
        }
    }
}
