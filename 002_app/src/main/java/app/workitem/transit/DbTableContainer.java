package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** An element holding database tables: one table of its own ("table") and a collection of tables ("tables"). */
public abstract class DbTableContainer extends DescribedElement {
    public static final String TABLE = "table";
    public static final String TABLES = "tables";

    private ModelElement2 table;
    private ModelElementList2 tables;

    protected DbTableContainer(ModelContext context) {
        super(context);
    }

    public ModelElement2 getTable() {
        return table;
    }

    public void setTable(ModelElement2 table) {
        ModelElement2 old = this.table;
        this.table = table;
        modified();
        r_firePropertyChange(TABLE, old, table);
    }

    /** The tables; with create, a new empty collection when there is none. */
    public ElementCollection getTables(boolean create) {
        if (tables == null && create) {
            setTables(new ModelElementList2(), false);
        }
        return tables;
    }

    /** Binds a list of the given tables (the list itself when it is one); with fire, listeners hear of it. */
    public void setTables(ElementCollection value, boolean fire) {
        ModelElementList2 old = tables;
        ModelElementList2 list = value == null || value instanceof ModelElementList2 ? (ModelElementList2) value : new ModelElementList2(value);
        DbColumnContainer.bind(this, TABLES, old, list);
        tables = list;
        modified();
        if (fire) {
            r_firePropertyChange(TABLES, old, list);
        }
    }
}
