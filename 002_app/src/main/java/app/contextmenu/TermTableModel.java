/*
 * Single-column table model for the merge dialog. It keeps the full list of term items and a
 * filtered view of it. setFilter rebuilds the visible rows and notifies the table, and cells are
 * read-only, returning the TermItem itself.
 */
package app.contextmenu;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.AbstractTableModel;

import app.filter.CellValue;
import app.i18n.Translator;

class TermTableModel extends AbstractTableModel
{
    /**
     * Both fields start as the same array. allRows is never replaced, so each filter starts from
     * the full list.
     */
    private TermItem[] visibleRows;
    private TermItem[] allRows;

    public TermTableModel(TermItem[] terms)
    {
        super();
        this.visibleRows = terms;
        allRows = terms;
    }

    /**
     * A null filter keeps every item, otherwise items the filter rejects are dropped. With three
     * items and one rejected, getRowCount becomes 2.
     */
    public void setFilter(CellValue filter)
    {
        Collection<TermItem> col = new ArrayList<TermItem>();
        TermItem[] items = allRows;

        if (items != null)
        {
            for (TermItem item : items)
            {
                if (filter == null || !filter.rejects(item.term))
                    col.add(item);
            }
        }

        visibleRows = new TermItem[col.size()];
        col.toArray(visibleRows);

        fireTableDataChanged();
    }

    public int getColumnCount()
    {
        return 1;
    }

    @Override
    public Class getColumnClass(int columnIndex)
    {
        return String.class;
    }

    @Override
    public String getColumnName(int column)
    {
        return Translator.getInstance().translate("Term");
    }

    public int getRowCount()
    {
        return visibleRows.length;
    }

    /**
     * The column index is ignored, and the row index refers to visibleRows, not to allRows.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        return visibleRows[rowIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        //unsupported operation
    }
}
