package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element holding database columns: one column of its own ("column"), the column per
 * association in one entry list ("associationColumnList", entries "CompositeAssociationDBColumn")
 * and the column per table in another ("tableColumnList", entries "CompositeDBTableDBColumn").
 */
public abstract class DbColumnContainer extends DescribedElement {
    public static final String COLUMN = "column";
    public static final String ASSOCIATION_COLUMN_LIST = "associationColumnList";
    public static final String TABLE_COLUMN_LIST = "tableColumnList";

    private DBColumn column;
    private AssociationColumnList associationColumns;
    private TableColumnList tableColumns;

    protected DbColumnContainer(ModelContext context) {
        super(context);
    }

    public DBColumn getColumn() {
        return column;
    }

    public void setColumn(DBColumn column) {
        DBColumn old = this.column;
        this.column = column;
        modified();
        r_firePropertyChange(COLUMN, old, column);
    }

    public AssociationColumnList getAssociationColumnList(boolean create) {
        if (associationColumns == null && create) {
            setAssociationColumnList(new AssociationColumnList(), false);
        }
        return associationColumns;
    }

    /** Binds the list (this very list) as the association entries; with fire, listeners hear of it. */
    public void setAssociationColumnList(AssociationColumnList list, boolean fire) {
        AssociationColumnList old = associationColumns;
        bind(this, ASSOCIATION_COLUMN_LIST, old, list);
        associationColumns = list;
        modified();
        if (fire) {
            r_firePropertyChange(ASSOCIATION_COLUMN_LIST, old, list);
        }
    }

    public TableColumnList getTableColumnList(boolean create) {
        if (tableColumns == null && create) {
            setTableColumnList(new TableColumnList(), false);
        }
        return tableColumns;
    }

    /** Binds the list (this very list) as the table entries; with fire, listeners hear of it. */
    public void setTableColumnList(TableColumnList list, boolean fire) {
        TableColumnList old = tableColumns;
        bind(this, TABLE_COLUMN_LIST, old, list);
        tableColumns = list;
        modified();
        if (fire) {
            r_firePropertyChange(TABLE_COLUMN_LIST, old, list);
        }
    }

    /** The old list lets go of the owner, the new one records its back links under the property. */
    static void bind(TicketedElement owner, String propertyName, ModelElementList2 old, ModelElementList2 list) {
        if (old != null) {
            old.r_clearPropertyReference();
        }
        if (list != null) {
            list.r_setPropertyReference(owner, propertyName);
        }
    }
}
