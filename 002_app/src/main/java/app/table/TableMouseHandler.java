/*
 * Handles mouse events by looking up the row-header row under the pointer. A click selects that
 * table row together with the columns where the row has set cells. A popup trigger selects the
 * same way and then shows a context menu for that row's element. The trigger is tested on both
 * press and release because Swing reports it on either, depending on the platform. Tables, model,
 * diagram filter and reorder flag all come from the owner, and menu actions go to listener classes
 * that call back into it.
 */
package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.i18n.Messages;
import app.util.Logger2;
import app.crm.CellValue;
import app.crm.ElementNames;
import app.spec.SpecRegistry;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.MetaModelProxy;

public class TableMouseHandler extends MouseAdapter
{
	/**
	 * Source of the tables, model and actions; the listener classes reach it as owner.owner.
	 */
	final ElementNames owner;
	
	public TableMouseHandler(ElementNames owner)
	{
		this.owner = owner;
	}
	
    @Override
    public void mouseClicked(MouseEvent e)
    {
        this.selectRowAt(e);
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        this.showPopupMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        this.showPopupMenu(e);
    }

    /**
     * Selection depends on the modifiers: Ctrl toggles the row, Shift extends the row selection to
     * the clicked row, and a plain click replaces both the row and the column selection. Chosen
     * columns are those where the model's value at (row, i) is set, translated to view indexes.
     * The row-header index is used directly as the main table's row, so both tables must list rows
     * in the same order.
     */
    private void selectRowAt(MouseEvent e)
    {
        JTable table = owner.getTable();
        MatrixTableModel model = owner.getModel();

        // Select row at point
        JTable rowHeader = owner.getRowTable();
        // rowAtPoint returns -1 below the last row, and that case is ignored.
        int ind = rowHeader.rowAtPoint(e.getPoint());

        // Really select row only if it is not clicked inside empty row
        if (ind > -1)
        {
            // Created mapping: model index -> view index
            Map<Integer, Integer> map = new HashMap<Integer, Integer>();
            // Columns may be dragged into another view order, so model indexes are mapped to view
            // positions before selecting.
            TableColumnModel tcm = table.getColumnModel();
            int indMax = tcm.getColumnCount();
            TableColumn tc;
            for (int i = 0; i < indMax; i++)
            {
                tc = tcm.getColumn(i);
                map.put(tc.getModelIndex(), i);
            }

            // Create array of selectable cols in the selected row
            Collection<Integer> selCols = new ArrayList<Integer>();
            // i is used as a model column index here and converted to a view index with the map
            // above.
            indMax = table.getColumnCount();
            for (int i = 0; i < indMax; i++)
            {
                CellValue val = (CellValue) model.getValueAt(ind, i);
                if (val != null && val.isSet())
                    selCols.add(i);
            }

            // Convert Integer[] to int[] and transposed the model indexes above
            // into current view indexes as well
            Integer[] arr = selCols.toArray(new Integer[selCols.size()]);
            indMax = arr == null ? 0 : arr.length;
            int[] newArr = new int[indMax];

            for (int i = 0; i < indMax; i++)
                newArr[i] = map.get(arr[i]);

            if (e.isControlDown())
            {
        		// Deselecting removes only the row; column selections made earlier stay.
        		if (table.isRowSelected(ind))
        		{
                    // If this row is already selected, de-select it
        			table.removeRowSelectionInterval(ind, ind);
        		}
        		else
        		{
                    table.addRowSelectionInterval(ind, ind);
                    for (int elem : newArr)
                        table.addColumnSelectionInterval(elem, elem);
                }
            }
            else if (e.isShiftDown())
            {
                // Determine currently selected range
                int prevIndMin = -1;
                int prevIndMax = -1;
                // Extends from the nearest edge of the current selection; e.g. with {3,4}
                // selected, a click on 1 adds 1..2, a click on 7 adds 5..7, and a click on 4, or
                // with nothing selected, adds just that row.
                int[] addedInds = table.getSelectedRows();
                if (addedInds != null)
                {
                    for (int elem : addedInds)
                    {
                        prevIndMin = prevIndMin == -1 ? elem : Math.min(elem, prevIndMin);
                        prevIndMax = prevIndMax == -1 ? elem : Math.max(elem, prevIndMax);
                    }
                }

                if (prevIndMin != -1 && ind < prevIndMin)
                {
            		table.addRowSelectionInterval(ind, prevIndMin - 1);
            	}
                else if (prevIndMax != -1 && ind > prevIndMax)
                {
                    table.addRowSelectionInterval(prevIndMax + 1, ind);
                }
                else
                {
                    table.addRowSelectionInterval(ind, ind);
                }

                // Only the clicked row's set columns are added, not those of rows filled in
                // between.
                for (int elem : newArr)
                    table.addColumnSelectionInterval(elem, elem);
            }
            else
            {
                table.setRowSelectionInterval(ind, ind);
                indMax = newArr.length;
                if (indMax > 0)
                {
                    // setColumnSelectionInterval on the first column replaces any earlier column
                    // selection; the rest are added.
                    table.setColumnSelectionInterval(newArr[0], newArr[0]);
                    for (int i = 1; i < indMax; i++)
                    {
                        int colInd = newArr[i];
                        table.addColumnSelectionInterval(colInd, colInd);
                    }
                }
                else
                {
                    // A row with no set cells leaves no column selected.
                    table.getColumnModel().getSelectionModel().clearSelection();
                }
            }
        }

    }

    /**
     * Builds a new menu each time; any exception while doing so is logged and no menu is shown.
     */
    private void showPopupMenu(MouseEvent e)
    {
        JTable table = owner.getTable();
        JTable rowHeader = owner.getRowTable();

        try
        {
            if (e.isPopupTrigger())
            {
                // Select row at point
                int ind = rowHeader.rowAtPoint(e.getPoint());

                // Really select row only if it is not clicked inside empty row
                if (ind > -1)
                {
                    // Selecting first makes the clicked row part of the selection that the Move Up
                    // and Move Down checks examine below.
                    selectRowAt(e);

                    MatrixTableModel model = owner.getModel();
                    // Table rows are column-axis elements, so the row index is passed to
                    // getColumnElement.
                    MetaModelProxy proxy = model.getColumnElement(ind);

	                JMenuItem mi;
	                JPopupMenu pmPopup = new JPopupMenu();

                    if (SpecRegistry.getInstance().supports(proxy.getModelType()))
                    {
                        mi = new JMenuItem(Messages.get("Open Specification..."));
                        mi.addActionListener(new OpenSpecListener(this, proxy));
                        pmPopup.add(mi);
                    }

                    // Both items depend on the same SpecRegistry check.
                    if (SpecRegistry.getInstance().supports(proxy.getModelType()))
                    {
                        mi = new JMenuItem(Messages.get("Select in Tree"));
                        mi.addActionListener(new SelectInTreeListener(this, proxy));
                        pmPopup.add(mi);
                    }

                    // For gridable types the item is always added, but it is enabled only when the
                    // diagram filter accepts the element.
                    if (GridDiagramUtil.isGridableType(proxy.getModelType()))
                    {
	                    // Create "Show View..." menu item always
                        mi = new JMenuItem(Messages.get("Show View..."));
                        mi.addActionListener(new ShowViewListener(this, proxy));
                        // Enable "Show View..." menu item only if it is applicable
                        if (ind > -1 && ind < rowHeader.getRowCount())
                        {
	                        if (owner.getDiagramFilter().accepts(proxy.getMetaModelElement()))
	                        	mi.setEnabled(true);
	                        else
	                        	mi.setEnabled(false);
                        }
                        else
                        {
                        	mi.setEnabled(false);
                        }
                        pmPopup.add(mi);
                    }

                    // If reordering is enabled, create new menu items
                    if (owner.isReorderable())
                    {
                        pmPopup.addSeparator();

                        // Create "Move Up" menu item...
                        int[] selRows = table.getSelectedRows();
                        int max = selRows == null ? 0 : selRows.length;
                        mi = new JMenuItem(Messages.get("Move Up"));
                        mi.addActionListener(new MoveUpListener(this));
                        // Disable "Move Up" if any selected row is the first
                        int firstRow = 0;
                        // Checks every selected row, not just the clicked one; any selected row at
                        // index 0 disables the item.
                        for (int i = 0; i < max; i++)
                        {
                            if (selRows[i] == firstRow)
                            {
                                mi.setEnabled(false);
                                break;
                            }
                        }
                        pmPopup.add(mi);

                        // and "Move Down" menu item
                        mi = new JMenuItem(Messages.get("Move Down"));
                        mi.addActionListener(new MoveDownListener(this));
                        // Disable "Move Down" if any selected row is the last
                        int lastRow = rowHeader.getRowCount() - 1;
                        // The last index comes from the row header, e.g. 5 rows give 4.
                        for (int i = 0; i < max; i++)
                        {
                            if (selRows[i] == lastRow)
                            {
                                mi.setEnabled(false);
                                break;
                            }
                        }
                        pmPopup.add(mi);
                    }

                    // Coordinates are the event's, taken in the row header's space.
                    pmPopup.show(rowHeader, e.getX(), e.getY());
                }
            }
        }
        catch (Exception e2)
        {
        	Logger2.error(e2);
        }
    }
    
}
