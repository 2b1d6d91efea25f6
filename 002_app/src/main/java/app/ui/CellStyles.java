package app.ui;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;

/** The style of a table's cell as the table draws its own: selected or not, with focus or not. */
public final class CellStyles {

    private static final Border NO_FOCUS = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    private CellStyles() {
    }

    public static CellStyle resolve(boolean selected, JTable table, boolean hasFocus) {
        Border border = hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null;
        return new CellStyle(border == null ? NO_FOCUS : border,
                selected ? table.getSelectionBackground() : table.getBackground(),
                selected ? table.getSelectionForeground() : table.getForeground());
    }
}
