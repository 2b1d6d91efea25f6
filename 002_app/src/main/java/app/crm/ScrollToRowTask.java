/*
 * Runnable that scrolls a JTable so a given row's cell becomes visible.
 */
package app.crm;

import java.awt.Rectangle;

import javax.swing.JTable;

class ScrollToRowTask implements Runnable
{

	final int column;
  final JTable table;
  final int row;
  final RowSelectionBase owner;
	
	ScrollToRowTask(RowSelectionBase owner, int column, JTable table, int row)
  {
    this.owner = owner;
    this.column = column;
    this.table = table;
    this.row = row;
  }
  
  public void run()
  {
    Rectangle bounds;
    // A negative column falls back to column 0; a table without columns is not scrolled.
    if(column>-1)
      bounds = table.getCellRect(row, column, true);
    else if(table.getColumnCount()>0)
      bounds = table.getCellRect(row,0,true);
    else
      bounds = null;
    if(bounds!=null)
      table.scrollRectToVisible(bounds);
  }

}
