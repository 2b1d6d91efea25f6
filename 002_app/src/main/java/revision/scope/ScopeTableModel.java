/*
 * A Swing table model over an array of ScopeRow objects that shows three columns, or four when
 * revisions are shown. Cell edits write straight into the row objects and fire a row update so
 * views repaint. Removing a row rebuilds the array without it, records the row in removedRows and
 * fires a deletion event for its old index.
 */
package revision.scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.i18n.Messages;

/**
 * The variables table: name, value, whether the default is used and, for local variables, the
 * revision compare. A row using its default shows the default marker as its value; typing a value
 * turns the default off. Removed rows are kept so that apply can delete their variables.
 */
class ScopeTableModel extends AbstractTableModel {
    /**
     * Column indexes. REVISION is only reached when showRevisions is set, because getColumnCount
     * returns 3 otherwise.
     */
    static final int NAME = 0, VALUE = 1, DEFAULT = 2, REVISION = 3;

    ScopeRow[] rows;
    final List<ScopeRow> removedRows = new ArrayList<ScopeRow>();
    private final boolean showRevisions;

    ScopeTableModel(ScopeRow[] rows, boolean showRevisions) {
        this.rows = rows;
        this.showRevisions = showRevisions;
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColumnCount() {
        return showRevisions ? 4 : 3;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case NAME: return Messages.get("Variable");
            case VALUE: return Messages.get("Value");
            case DEFAULT: return Messages.get("Default");
            default: return Messages.get("Revision");
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case NAME: return String.class;
            case DEFAULT: return Boolean.class;
            default: return Object.class;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int column) {
        return column == VALUE || column == DEFAULT;
    }

    public Object getValueAt(int rowIndex, int column) {
        ScopeRow row = rows[rowIndex];
        switch (column) {
            case NAME: return row.variable.name;
            // The stored value is kept while the default is used, so clearing the default shows it
            // again.
            case VALUE: return row.useDefault ? Messages.get("<Default>") : row.getValue();
            case DEFAULT: return Boolean.valueOf(row.useDefault);
            default: return row.revisionSettings;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int column) {
        ScopeRow row = rows[rowIndex];
        if (column == VALUE) {
            // A null edit stays null rather than becoming the text "null".
            row.setValue(value == null ? null : value.toString());
            row.useDefault = false;
        } else if (column == DEFAULT) {
            // Any value other than Boolean.TRUE, null included, clears the flag.
            row.useDefault = Boolean.TRUE.equals(value);
        }
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    void removeRow(ScopeRow row) {
        // ScopeRow does not override equals, so this finds the row by identity. A row that is not
        // present is ignored, so removing it twice adds it to removedRows only once.
        int index = Arrays.asList(rows).indexOf(row);
        if (index < 0) return;
        List<ScopeRow> rest = new ArrayList<ScopeRow>(Arrays.asList(rows));
        rest.remove(index);
        rows = rest.toArray(new ScopeRow[rest.size()]);
        removedRows.add(row);
        fireTableRowsDeleted(index, index);
    }
}
