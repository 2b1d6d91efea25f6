/*
 * Links the database columns of a composite to tables and to associations through two lists of
 * entry elements. One list pairs a table with a column; the other pairs an association with a
 * column and matches on the column's parent table. Lookups scan a list with a private finder and
 * return null, or an empty array, when nothing matches. The setters replace the column of a
 * matching entry, or create a new entry element through the model repository. Each list is created
 * and attached on the first set call that needs it.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.util.ArrayList;
import java.util.Iterator;

public class CompositeDbColumns extends DbColumnContainer {

    public CompositeDbColumns(ModelContext modelContext) {
        super(modelContext);
    }

    /**
     * Passes null to the base class's setColumn; neither entry list is touched.
     */
    public void clearTable() {
        setColumn((DBColumn) null);
    }

    /**
     * A null association, or no association list yet, gives null. The table only narrows the match
     * through the column's parent, so a null table matches only an entry whose column has no
     * parent.
     */
    public DBColumn getColumnFor(Association association, DbTable table) {
        DBColumn column = null;
        if (association != null) {
            AssociationColumnList set = getAssociationColumnList(false);
            if (set != null) {
                AssociationColumnEntry entry = findAssociationColumnEntry(association, table, set);
                if (entry != null) {
                    column = entry.getColumn();
                }
            }
        }
        return column;
    }

    public DBColumn getColumnForTable(DbTable table) {
        DBColumn column = null;
        if (table != null) {
            TableColumnList set = getTableColumnList(false);
            if (set != null) {
                TableColumnEntry entry = findTableColumnEntry(table, set);
                if (entry != null) {
                    column = entry.getColumn();
                }
            }
        }
        return column;
    }

    /**
     * Collects the non-null columns in list order. The result is always an array, empty when the
     * list is missing, empty, or holds only entries without a column.
     */
    public DBColumn[] getColumns() {
        TableColumnList list = getTableColumnList(false);
        DBColumn[] dbColumnRefs = null;
        if (list != null) {
            int nCount = list.metaModelElementCount();
            if (nCount > 0) {
                ArrayList dbColumns = new ArrayList(nCount);
                for (Iterator entries = list.metaModelElementIterator(); entries.hasNext();) {
                    DBColumn column = ((TableColumnEntry) entries.next()).getColumn();
                    if (column != null) {
                        dbColumns.add(column);
                    }
                }
                int size = dbColumns.size();
                if (size > 0) {
                    dbColumnRefs = (DBColumn[]) dbColumns.toArray(new DBColumn[size]);
                }
            }
        }
        if (dbColumnRefs == null) {
            dbColumnRefs = new DBColumn[0];
        }
        return dbColumnRefs;
    }

    /**
     * Removes only the first entry that matches both the association and the table of its column.
     */
    public void removeColumnFor(Association association, DbTable table) {
        if (association != null) {
            AssociationColumnList set = getAssociationColumnList(false);
            if (set != null) {
                AssociationColumnEntry entry = findAssociationColumnEntry(association, table, set);
                if (entry != null) {
                    set.removeMetaModelElement(entry);
                }
            }
        }
    }

    /**
     * Matching uses the column's own parent table. Example: setting column C1 of table T1 and then
     * C2 of T1 for association A leaves one entry holding C2, while a column of table T2 would add
     * a second entry for A. A null column or association does nothing.
     */
    public void setColumnFor(DBColumn column, Association association) {
        if (column != null && association != null) {
            AssociationColumnList set = getAssociationColumnList(false);
            boolean createNewEntry = true;
            if (set == null) {
                set = new AssociationColumnList();
                setAssociationColumnList(set, false);
            } else {
                AssociationColumnEntry entry = findAssociationColumnEntry(association, (DbTable) column.getParent(), set);
                if (entry != null) {
                    entry.setColumn(column);
                    createNewEntry = false;
                }
            }
            if (createNewEntry) {
                // New entries are model elements created by the repository under the type name
                // CompositeAssociationDBColumn and then added to the list.
                AssociationColumnEntry entry = (AssociationColumnEntry) getModelRepository().createElement("CompositeAssociationDBColumn", true);
                entry.setAssociation(association);
                entry.setColumn(column);
                set.addEntry(entry);
            }
        }
    }

    /**
     * A null column or table does nothing. An entry that already has a column for this table is
     * given the new column; otherwise a new CompositeDBTableDBColumn entry is added.
     */
    public void setColumnForTable(DBColumn col, DbTable table) {
        if (col != null && table != null) {
            TableColumnList set = getTableColumnList(false);
            boolean createNewEntry = true;
            if (set == null) {
                set = new TableColumnList();
                setTableColumnList(set, false);
            } else {
                TableColumnEntry entry = findTableColumnEntry(table, set);
                if (entry != null) {
                    entry.setColumn(col);
                    createNewEntry = false;
                }
            }
            if (createNewEntry) {
                TableColumnEntry entry = (TableColumnEntry) getModelRepository().createElement("CompositeDBTableDBColumn", true);
                entry.setTable(table);
                entry.setColumn(col);
                set.addEntry(entry);
            }
        }
    }

    // matches the association and requires the entry's column to belong to the given table
    private AssociationColumnEntry findAssociationColumnEntry(Association association, DbTable table, AssociationColumnList set) {
        AssociationColumnEntry foundEntry = null;
        Iterator entries = set.entryIterator();
        if (entries != null) {
            while (foundEntry == null && entries.hasNext()) {
                AssociationColumnEntry entry = (AssociationColumnEntry) entries.next();
                if (entry.getAssociation() == association) {
                    DBColumn column = entry.getColumn();
                    if (column != null && column.getParent() == table) {
                        foundEntry = entry;
                    }
                }
            }
        }
        return foundEntry;
    }

    /**
     * Compares tables by reference and skips entries whose column is null, so such an entry never
     * stops a new entry from being created for the same table.
     */
    private TableColumnEntry findTableColumnEntry(DbTable table, TableColumnList set) {
        TableColumnEntry foundEntry = null;
        Iterator entries = set.entryIterator();
        if (entries != null) {
            while (foundEntry == null && entries.hasNext()) {
                TableColumnEntry entry = (TableColumnEntry) entries.next();
                if (entry.getTable() == table && entry.getColumn() != null) {
                    foundEntry = entry;
                }
            }
        }
        return foundEntry;
    }
}
