package app.table;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import app.crm.ElementNames;
import app.crm.ProxyNode;
import app.project.IconRegistry;
import app.project.Project;
import app.workitem.transit.MetaModelProxy;

/**
 * Draws a matrix's column header: the element's type icon and name, in the look of a table
 * header. Its content size is what the header needs to show them whole.
 */
public class HeaderRenderer extends JLabel implements TableCellRenderer {

    final Project project;

    public HeaderRenderer(Project project) {
        this.project = project;
        setOpaque(true);
        setBorder(BorderFactory.createCompoundBorder(UIManager.getBorder("TableHeader.cellBorder"),
                BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        MetaModelProxy proxy = value instanceof ProxyNode ? ((ProxyNode) value).getProxy()
                : value instanceof MetaModelProxy ? (MetaModelProxy) value : null;
        setText(proxy != null ? ElementNames.getName(proxy) : value == null ? "" : value.toString());
        setIcon(proxy != null ? IconRegistry.getInstance().getIconFor(proxy) : null);
        // the header's font, at the zoom the table is shown at (TableTools)
        setFont(table != null && table.getTableHeader() != null ? table.getTableHeader().getFont() : UIManager.getFont("TableHeader.font"));
        setBackground(UIManager.getColor("TableHeader.background"));
        setForeground(UIManager.getColor("TableHeader.foreground"));
        return this;
    }

    /** The size the header needs for its icon and name. */
    public Dimension getContentSize() {
        return getPreferredSize();
    }
}
