/*
 * Supplies display text for a table row; returning null asks the renderer to use the cell value
 * instead.
 */
package app.editor;

import javax.swing.JTable;

public interface TableTextProvider {
    String getText(JTable table, int row);
}
