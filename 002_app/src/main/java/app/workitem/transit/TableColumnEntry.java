/*
 * Links one table to one of its columns by holding element references under "table" and "column",
 * written and read through the inherited by-name accessors.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A table column entry ("CompositeDBTableDBColumn"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class TableColumnEntry extends DescribedElement {

    public TableColumnEntry(ModelContext context) {
        super(context);
    }

    public static final String TABLE = "table";

    public DbTable getTable() {
        // A null property stays null, while an element of another type fails the cast.
        return (DbTable) getModelPropertyAsMetaModelElement(TABLE);
    }

    public void setTable(DbTable table) {
        setModelPropertyAsMetaModelElement(TABLE, table);
    }

    public static final String COLUMN = "column";

    public DBColumn getColumn() {
        return (DBColumn) getModelPropertyAsMetaModelElement(COLUMN);
    }

    public void setColumn(DBColumn column) {
        setModelPropertyAsMetaModelElement(COLUMN, column);
    }
}
