/*
 * Creates a table for a given model and refreshes a single row after it has been edited.
 */
package app.editor;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public interface TableFactory {
    public void refreshRow(JTable table, int editRow);
    public JTable createTable(TableModel model);
}
