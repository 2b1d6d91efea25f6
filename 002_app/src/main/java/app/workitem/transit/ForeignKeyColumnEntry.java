/*
 * Ties one entry of a composite foreign key to a table and to one of its foreign key columns, each
 * kept on the element as a single reference under the TABLE and COLUMN property names. The getters
 * cast whatever reference is stored, so an element of another type there throws
 * ClassCastException.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A foreign key column entry ("CompositeDBTableForeignKey"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ForeignKeyColumnEntry extends DescribedElement {

    public ForeignKeyColumnEntry(ModelContext context) {
        super(context);
    }

    public static final String TABLE = "table";

    public DbTable getTable() {
        return (DbTable) getModelPropertyAsMetaModelElement(TABLE);
    }

    public void setTable(DbTable table) {
        setModelPropertyAsMetaModelElement(TABLE, table);
    }

    /**
     * The property name both column accessors share.
     */
    public static final String COLUMN = "column";

    public ForeignKeyColumn getColumn() {
        return (ForeignKeyColumn) getModelPropertyAsMetaModelElement(COLUMN);
    }

    public void setColumn(ForeignKeyColumn column) {
        setModelPropertyAsMetaModelElement(COLUMN, column);
    }
}
