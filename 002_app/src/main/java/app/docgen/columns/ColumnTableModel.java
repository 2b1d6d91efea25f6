/*
 * Holds an ordered list of report columns as a table model. Each column is one row, shown as a
 * Name column and, when showAnchor is set, an editable Anchor column bound to the source name.
 * Adding, removing and clearing fire the matching row events. The move methods swap neighbours and
 * call the onOrderChanged hook instead.
 */
package app.docgen.columns;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import app.listmodel.ActionHandler;
import app.i18n.Translator;

public class ColumnTableModel extends AbstractTableModel implements ActionHandler {
	/**
	 * Row order in the table is the order of this list.
	 */
	private final Vector<ReportColumn> columns = new Vector<ReportColumn>();
	private final boolean showAnchor;
	public ColumnTableModel(boolean showAnchor) {
		this.showAnchor = showAnchor;
	}
	public void addColumn(ReportColumn column) {
		columns.add(column);
		fireTableRowsInserted(columns.size() - 1, columns.size() - 1);
	}
	public ReportColumn removeColumnAt(int index) {
		ReportColumn removed = columns.remove(index);
		fireTableRowsDeleted(index, index);
		return removed;
	}
	public void removeColumn(ReportColumn column) {
		// A column that is not in the list gives index -1, which Vector.remove rejects with an
		// exception.
		removeColumnAt(columns.indexOf(column));
	}
	public ReportColumn getColumnAt(int index) {
		return columns.get(index);
	}
	public ReportColumn[] getColumns() {
		// Returns a new array, so changing it does not reorder or alter the model's list.
		return columns.toArray(new ReportColumn[columns.size()]);
	}
	public void clearColumns() {
		int old = columns.size();
		columns.clear();
		// Fires only when rows existed; for an empty list the range would be (0, -1).
		if (old > 0) {
			fireTableRowsDeleted(0, old - 1);
		}
	}
	public int getRowCount() {
		return columns.size();
	}
	public int getColumnCount() {
		if(showAnchor) {
			return 2;
		} else {
			return 1;
		}
	}
	public String getColumnName(int column) {
		switch(column) {
		case 0: return Translator.getInstance().translate("Name");
		case 1: return Translator.getInstance().translate("Anchor");
		}
		// Any index outside 0 and 1 has no header.
		return null;
	}
	public Class getColumnClass(int column) {
		switch(column) {
		case 0: return ReportColumn.class;
		case 1: return String.class;
		}
		return String.class;
	}
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the Anchor column can be edited; the Name column shows the ReportColumn object
		// itself.
		if(columnIndex == 1) {
			return true;
		}
		return false;
	}
	public Object getValueAt(int rowIndex, int columnIndex) {
		ReportColumn column = columns.get(rowIndex);
		switch(columnIndex) {
		case 0: return column;
		case 1: return column.getSourceName();
		}
		return null;
	}
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		ReportColumn column = columns.get(rowIndex);
		switch(columnIndex) {
		// The value is cast to String and stored as the column's source name.
		case 1: column.setSourceName((String)value);
		}
	}
	public int getSize() {
		return getRowCount();
	}
	/**
	 * Swaps the row with the one above. Index 0 or a negative index does nothing. No table event
	 * is fired here; subclasses react through onOrderChanged.
	 */
	public void moveUp(int index) {
		if (index < 1) {
			return;
		}
		ReportColumn prev = columns.get(index - 1);
		ReportColumn target = columns.get(index);
		columns.set(index - 1, target);
		columns.set(index, prev);
		onOrderChanged();
	}
	public void moveDown(int index) {
		// The last row has nothing below it. With 4 columns, index 3 returns without a change.
		if (index >= columns.size() - 1) {
			return;
		}
		ReportColumn next = columns.get(index + 1);
		ReportColumn target = columns.get(index);
		columns.set(index + 1, target);
		columns.set(index, next);
		onOrderChanged();
	}
	/**
	 * Empty hook, called after every successful move, for subclasses to refresh their view.
	 */
	protected void onOrderChanged() {}
}
