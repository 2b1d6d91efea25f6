/*
 * Draws a chart cell: its codes joined as "R, A", centred, with a background chosen in order: the
 * selection colour for a cell a ChartTable highlights, otherwise the row item's colour or the
 * table background for an unselected cell.
 */
package app.chart;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.workitem.transit.MetaModelAttribute;

/**
 * Shows a chart cell's codes ("R, A") centred, on the colour of its row item where the row has
 * one; a highlighted cell is drawn on the selection colour.
 */
class CellRenderer extends DefaultTableCellRenderer {

    /**
     * Background colours keyed by row item id; rows without an entry fall back to the table
     * background.
     */
    private final Map<String, Color> rowColors;
    private final boolean editable;

    CellRenderer(Map<String, Color> rowColors, boolean editable) {
        this.rowColors = rowColors;
        this.editable = editable;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A value that is not a CellValue, null included, shows as empty text.
        CellValue cell = value instanceof CellValue ? (CellValue) value : null;
        StringBuilder text = new StringBuilder();
        if (cell != null && cell.getCodes() != null) {
            for (MetaModelAttribute code : cell.getCodes()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(code.getCode());
            }
        }
        // The focus border appears only while editable; this call sets the selection colours,
        // which the lines below may replace.
        super.getTableCellRendererComponent(table, text.toString(), isSelected, hasFocus && editable, row, column);
        Color rowColor = cell == null || cell.getRowProxy() == null ? null : rowColors.get(cell.getRowProxy().getId());
        if (table instanceof ChartTable && ((ChartTable) table).isHighlighted(cell)) {
            setBackground(table.getSelectionBackground());
        } else if (!isSelected) {
            setBackground(rowColor != null ? rowColor : table.getBackground());
        }
        return this;
    }
}
