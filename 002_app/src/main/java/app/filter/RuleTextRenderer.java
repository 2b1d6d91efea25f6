package app.filter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the rule text cells of a grid: the rule's first line, the whole text as the tool tip; a
 * read-only grid's cells are grayed out.
 */
public class RuleTextRenderer extends DefaultTableCellRenderer {

    private final GridPanel view;

    public RuleTextRenderer(GridPanel view) {
        this.view = view;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = value == null ? "" : value.toString();
        int lineEnd = text.indexOf('\n');
        super.getTableCellRendererComponent(table, lineEnd < 0 ? text : text.substring(0, lineEnd) + " ...", isSelected, hasFocus, row, column);
        setToolTipText(text.isEmpty() ? null : "<html>" + app.htmlutil.HtmlUtils.escape(text).replace("\n", "<br>") + "</html>");
        setEnabled(view.isEditable());
        return this;
    }
}
