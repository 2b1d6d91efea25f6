/*
 * Shows a table item as a Grid, a read-only table whose column count is the length of its longest
 * row, so shorter rows end in empty cells. The font and row height are scaled from the values the
 * table had when it was built.
 */
package app.ui.workitem;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.dashboard.TableItem;
import app.dashboard.ThumbnailSaver;

/** The view of a table item: a read-only grid of its cells, its font and rows following the scale. */
public class TableItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        String[][] rows = ((TableItem) getItem()).getRows();
        // Rows of 2, 3 and 1 cells give 3 columns, and no rows give an empty table.
        int columns = 0;
        for (String[] row : rows) {
            columns = Math.max(columns, row.length);
        }
        DefaultTableModel model = new DefaultTableModel(rows.length, columns) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                model.setValueAt(rows[r][c], r, c);
            }
        }
        Grid grid = new Grid(model);
        grid.setScale(getScale());
        return new JComponent[] {grid};
    }

    static class Grid extends JTable implements Scalable {
        /**
         * These fields are set after the JTable constructor runs, so they hold its default font
         * and row height. Each scale is then taken from these values, so scale changes never
         * compound.
         */
        private final Font baseFont = getFont();
        private final int baseRowHeight = getRowHeight();

        Grid(DefaultTableModel model) {
            super(model);
            setShowGrid(true);
        }

        @Override
        public void setScale(double scale) {
            setFont(baseFont.deriveFont((float) (baseFont.getSize2D() * scale)));
            // JTable rejects row heights below 1, so for example a height of 16 at scale 0.03
            // rounds to 0 and becomes 1.
            setRowHeight(Math.max(1, (int) Math.round(baseRowHeight * scale)));
        }
    }
}
