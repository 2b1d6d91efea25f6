package app.sync.login;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import app.project.Project;
import app.ui.GridBox;
import app.ui.IncidentItem;
import app.ui.RepositoryTree;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * The project's work items (its tagged-value containers, by nickname) as the team-work view shows
 * them after Teamwork > Log In: laid out by OnlineView (the tool bar above their grid, the tree
 * titled by the selected item) while the project is online, by OfflineView (the header above
 * their tree) otherwise.
 */
public final class WorkItemsView extends JPanel {

    private final RepositoryTree tree;
    private final GridBox grid;
    private final JPanel header = new JPanel(new BorderLayout());
    private final JPanel tools = new JPanel(new BorderLayout());
    private final JPanel content = new JPanel(new BorderLayout());
    private final int count;

    public WorkItemsView(Project project) {
        super(new BorderLayout());
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(project.getName2());
        DefaultTableModel rows = new DefaultTableModel(new Object[] { "Name", "Id" }, 0);
        for (Iterator<?> it = project.getRepository().elementIterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof TaggedValueContainerImpl) {
                IncidentItem item = new IncidentItem((TaggedValueContainerImpl) element);
                root.add(new DefaultMutableTreeNode(item));
                rows.addRow(new Object[] { item.getName(), item.getIncident().getId() });
            }
        }
        JTree items = new JTree(root);
        items.setName("workItemsTree");
        tree = new RepositoryTree(items);
        JTable table = new JTable(rows);
        table.setName("workItemsGrid");
        grid = new GridBox(table);
        count = root.getChildCount();
        header.add(new JLabel("Offline: " + root.getChildCount() + " work items"));
        tools.add(new JLabel(root.getChildCount() + " work items"));
        add(BorderLayout.CENTER, content);
    }

    /** Lays the view out for the project's state: online or offline. */
    public void show(boolean online) {
        BuildContext layout = online ? new OnlineView(header, this, new JPanel(), tree, tools, content, new JPanel(), grid)
                : new OfflineView(header, this, new JPanel(), tree, tools, content, new JPanel(), grid);
        layout.applyLayout();
    }

    /** Whether the project has no work items to show. */
    public boolean isEmpty() {
        return count == 0;
    }

    public RepositoryTree getTree() {
        return tree;
    }

    public GridBox getGrid() {
        return grid;
    }
}
