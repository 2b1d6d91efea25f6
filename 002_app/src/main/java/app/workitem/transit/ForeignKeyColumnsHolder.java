/*
 * Links foreign-key columns to database tables through a list of entry elements, each pairing one
 * table with one column. Lookups return the column of the first entry for a table that has a
 * column. setColumnFor reuses such an entry or creates a new CompositeDBTableForeignKey entry
 * through the model repository, creating and attaching the list on first use. getColumns gathers
 * every present column into an array.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.util.ArrayList;
import java.util.Iterator;

public class ForeignKeyColumnsHolder extends CompositeContainer {

    public ForeignKeyColumnsHolder(ModelContext modelContext) {
        super(modelContext);
    }

    public ForeignKeyColumn getColumnFor(DbTable table) {
        ForeignKeyColumn keyColumn = null;
        if (table != null) {
            ForeignKeyColumnList list = getColumnList(false);
            if (list != null) {
                ForeignKeyColumnEntry entry = findForeignKeyColumnEntry(table, list);
                if (entry != null) {
                    keyColumn = entry.getColumn();
                }
            }
        }
        return keyColumn;
    }

    /**
     * The table is not null-checked here; a null table matches only an entry whose own table is
     * null and which has a column.
     */
    public void removeColumnFor(DbTable table) {
        ForeignKeyColumnList list = getColumnList(false);
        if (list != null) {
            ForeignKeyColumnEntry entry = findForeignKeyColumnEntry(table, list);
            if (entry != null) {
                list.removeMetaModelElement(entry);
            }
        }
    }

    /**
     * Always returns an array. For example, three entries of which one has no column give a
     * two-element array, and a missing list gives an empty one.
     */
    public ForeignKeyColumn[] getColumns() {
        ForeignKeyColumnList list = getColumnList(false);
        ForeignKeyColumn[] remSpecs = null;
        if (list != null) {
            int nCount = list.metaModelElementCount();
            if (nCount > 0) {
                ArrayList fkColumns = new ArrayList(nCount);
                for (Iterator entries = list.metaModelElementIterator(); entries.hasNext();) {
                    ForeignKeyColumn col = ((ForeignKeyColumnEntry) entries.next()).getColumn();
                    if (col != null) {
                        fkColumns.add(col);
                    }
                }
                int size = fkColumns.size();
                if (size > 0) {
                    remSpecs = (ForeignKeyColumn[]) fkColumns.toArray(new ForeignKeyColumn[size]);
                }
            }
        }
        if (remSpecs == null) {
            remSpecs = new ForeignKeyColumn[0];
        }
        return remSpecs;
    }

    /**
     * Compares tables by reference and stops at the first match. Entries without a column are
     * passed over, so they neither answer lookups nor block a new entry.
     */
    private ForeignKeyColumnEntry findForeignKeyColumnEntry(DbTable table, ForeignKeyColumnList list) {
        ForeignKeyColumnEntry foundEntry = null;
        Iterator entries = list.entryIterator();
        if (entries != null) {
            while (foundEntry == null && entries.hasNext()) {
                ForeignKeyColumnEntry entry = (ForeignKeyColumnEntry) entries.next();
                if (entry.getTable() == table && entry.getColumn() != null) {
                    foundEntry = entry;
                }
            }
        }
        return foundEntry;
    }

    /**
     * A null column or table makes the call do nothing.
     */
    public void setColumnFor(ForeignKeyColumn column, DbTable table) {
        if (column != null && table != null) {
            boolean createNewEntry = true;
            ForeignKeyColumnList list = getColumnList(false);
            if (list == null) {
                list = new ForeignKeyColumnList();
                setColumnList(list, false);
            } else {
                // reuse an existing entry for the table when there is one
                ForeignKeyColumnEntry entry = findForeignKeyColumnEntry(table, list);
                if (entry != null) {
                    entry.setColumn(column);
                    createNewEntry = false;
                }
            }
            if (createNewEntry) {
                ForeignKeyColumnEntry entry = (ForeignKeyColumnEntry) getModelRepository().createElement("CompositeDBTableForeignKey", true);
                entry.setTable(table);
                entry.setColumn(column);
                list.addEntry(entry);
            }
        }
    }
}
