package app.table;

import java.awt.Component;
import java.awt.Container;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import ui.zoompane.ZoomSource;

/**
 * Shows a view's tables at its diagram's zoom, as the diagram's other views size what they draw
 * by it (app.arrow.ZoomPanel.scale, the fishbone's fonts): each table's font and its header's, its
 * row heights and column widths, and the header sizes of the table scroll pane that holds it go
 * from the zoom they are shown at to the zoom given. A size is scaled from the exact size it was
 * set from while it is still the size set, so that zooming out and in again gives it back whole
 * (a column kept at its minimum width, for one).
 */
public final class TableTools {

    /** The zoom a table or a table scroll pane is shown at, where it is not 1. */
    private static final String ZOOM = "TableTools.zoom";

    /** A table's or a table scroll pane's sizes as set: for each, its exact size and the size it took. */
    private static final String SIZES = "TableTools.sizes";

    private TableTools() {
    }

    /** Shows the tables in the view at the source's zoom, and lays the view out again. */
    public static void refresh(JComponent view, ZoomSource source) {
        scale(view, source.getZoom());
        view.revalidate();
        view.repaint();
    }

    @SuppressWarnings("unchecked")
    private static void scale(Container parent, double zoom) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JTable || c instanceof TableScrollPane) {
                JComponent shown = (JComponent) c;
                double factor = zoom / (shown.getClientProperty(ZOOM) == null ? 1.0 : (Double) shown.getClientProperty(ZOOM));
                Map<Object, double[]> was = shown.getClientProperty(SIZES) == null ? new HashMap<>()
                        : (Map<Object, double[]>) shown.getClientProperty(SIZES);
                Map<Object, double[]> sizes = new HashMap<>();
                shown.putClientProperty(ZOOM, zoom);
                shown.putClientProperty(SIZES, sizes);
                if (c instanceof TableScrollPane) {
                    // the header sizes as set (the pane lays them out later)
                    TableScrollPane pane = (TableScrollPane) c;
                    if (pane.getColumnHeader() != null && pane.getColumnHeader().getView() != null) {
                        IntSupplier height = () -> pane.getColumnHeader().getView().getPreferredSize().height;
                        resize(was, sizes, "columnHeader", height.getAsInt(), factor, pane::setColumnHeaderHeight, height);
                    }
                    if (pane.getRowHeader() != null) {
                        IntSupplier width = () -> pane.getRowHeader().getPreferredSize().width;
                        resize(was, sizes, "rowHeader", width.getAsInt(), factor, pane::setRowHeaderWidth, width);
                    }
                } else {
                    scale((JTable) c, factor, was, sizes);
                }
            }
            if (c instanceof Container) {
                scale((Container) c, zoom);
            }
        }
    }

    private static void scale(JTable table, double factor, Map<Object, double[]> was, Map<Object, double[]> sizes) {
        table.setFont(table.getFont().deriveFont((float) (table.getFont().getSize2D() * factor)));
        if (table.getTableHeader() != null) {
            table.getTableHeader().setFont(table.getTableHeader().getFont().deriveFont(
                    (float) (table.getTableHeader().getFont().getSize2D() * factor)));
        }
        // a row height set for all rows drops the heights of single rows: they are read first
        int[] heights = new int[table.getRowCount()];
        for (int row = 0; row < heights.length; row++) {
            heights[row] = table.getRowHeight(row);
        }
        resize(was, sizes, "rows", table.getRowHeight(), factor, table::setRowHeight, table::getRowHeight);
        for (int row = 0; row < heights.length; row++) {
            int r = row;
            resize(was, sizes, r, heights[r], factor, height -> table.setRowHeight(r, height), () -> table.getRowHeight(r));
        }
        for (TableColumn column : Collections.list(table.getColumnModel().getColumns())) {
            resize(was, sizes, column, column.getPreferredWidth(), factor, width -> {
                column.setPreferredWidth(width);
                column.setWidth(width);
            }, column::getPreferredWidth);
        }
    }

    /**
     * Sets the size from the exact size kept for it where it is still the size then set, else from
     * the size shown, and keeps the new exact size with the size it took.
     */
    private static void resize(Map<Object, double[]> was, Map<Object, double[]> sizes, Object key, int shown, double factor,
            IntConsumer set, IntSupplier get) {
        double[] kept = was.get(key);
        double exact = (kept != null && kept[1] == shown ? kept[0] : shown) * factor;
        set.accept(Math.max(1, (int) Math.round(exact)));
        sizes.put(key, new double[] { exact, get.getAsInt() });
    }
}
