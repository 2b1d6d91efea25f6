/*
 * Renders each row header cell of the matrix. The label is the row node's element name, and the
 * icon comes from the registry. The left padding grows with the node's depth, and the selected
 * state is read from the data table rather than from the header table that is painted.
 */
package app.grid;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import app.crm.ElementNames;
import app.crm.ProxyNode;
import app.project.IconRegistry;
import app.project.Project;
import app.workitem.transit.MetaModelProxy;

/**
 * A row header of a chart's matrix: the row element's icon and name, indented by its level in the
 * row tree, in the table header's look; the header of a selected row is shown selected.
 */
public class RowHeaderRenderer extends DefaultTableCellRenderer {

    private static final int INDENT = 12;

    final JTable table;
    final Project project;

    public RowHeaderRenderer(JTable table, Project project) {
        this.table = table;
        this.project = project;
    }

    @Override
    public Component getTableCellRendererComponent(JTable header, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        ProxyNode node = value instanceof ProxyNode ? (ProxyNode) value : null;
        MetaModelProxy proxy = node == null ? null : node.getProxy();
        // Selection is taken from the data table, not from the header table passed in. The bounds
        // check makes a row outside the data table render unselected. Focus is always passed as
        // false below.
        boolean selected = row >= 0 && row < table.getRowCount() && table.isRowSelected(row);
        super.getTableCellRendererComponent(header, proxy == null ? "" : ElementNames.getName(proxy), selected, false,
                row, column);
        setIcon(proxy == null ? null : IconRegistry.getInstance().getIconFor(proxy));
        int level = 0;
        // Level counts ancestors: a node whose parent has a parent gets level 2, so its left inset
        // is 2 + 2 * 12 = 26 pixels.
        for (ProxyNode parent = node == null ? null : node.getParent(); parent != null; parent = parent.getParent()) {
            level++;
        }
        setBorder(BorderFactory.createEmptyBorder(0, 2 + level * INDENT, 0, 2));
        // Only unselected headers take the header colours; selected ones keep the colours the
        // superclass set for a selected cell.
        if (!selected) {
            setBackground(UIManager.getColor("TableHeader.background"));
            setForeground(UIManager.getColor("TableHeader.foreground"));
        }
        return this;
    }
}
