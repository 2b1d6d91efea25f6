package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element holding foreign key columns per table in a list of entries
 * ("CompositeDBTableForeignKey"), bound to it as its "columnList" property.
 */
public abstract class CompositeContainer extends DescribedElement {
    public static final String COLUMN_LIST = "columnList";

    private ForeignKeyColumnList columnList;

    protected CompositeContainer(ModelContext context) {
        super(context);
    }

    /** The entry list; with create, a new empty one when there is none. */
    public ForeignKeyColumnList getColumnList(boolean create) {
        if (columnList == null && create) {
            setColumnList(new ForeignKeyColumnList(), false);
        }
        return columnList;
    }

    /** Binds the list (this very list) as the entries; with fire, listeners hear of the change. */
    public void setColumnList(ForeignKeyColumnList list, boolean fire) {
        ForeignKeyColumnList old = columnList;
        DbColumnContainer.bind(this, COLUMN_LIST, old, list);
        columnList = list;
        modified();
        if (fire) {
            r_firePropertyChange(COLUMN_LIST, old, list);
        }
    }
}
