/*
 * Starts editing the name column of one row: it scrolls the cell into view and, when the editor is
 * a DefaultCellEditor, focuses its component and selects all of its text.
 */
package app.contextmenu;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import app.filter.ObjectTableModel;

class FocusCellEditorTask
implements Runnable
{
  final ObjectTableModel tableModel;
  final JTable table;
  final int row;
  final ElementActions owner;

  FocusCellEditorTask(ElementActions owner, ObjectTableModel tableModel, JTable table, int row)
  {
    this.owner = owner;
    this.tableModel = tableModel;
    this.table = table;
    this.row = row;
  }

  @Override
  public void run()
  {
    // The name column is editable only while this runs; the finally block turns it off again even
    // if starting the edit throws.
    tableModel.setNameEditable(true);
    try {
      // The model's name column index is converted to a view index, because editCellAt and
      // getCellRect work on view columns.
      int column = table.convertColumnIndexToView(tableModel.getNameColumn());
      table.editCellAt(row, column);
      Rectangle cellRect = table.getCellRect(row, column, true);
      table.scrollRectToVisible(cellRect);
      TableCellEditor tce = table.getCellEditor(row, column);
      if (tce instanceof DefaultCellEditor) {
        Component editor = ((DefaultCellEditor) tce).getComponent();
        editor.requestFocus();
        if (editor instanceof JTextComponent)
          ((JTextComponent) editor).selectAll();
      }
    } finally {
      tableModel.setNameEditable(false);
    }
  }
}
