/*
 * Container for a composite's database tables: clearAll removes each element from the table
 * collection, unsets the collection, and then clears the single table reference.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;

public class CompositeDbTables extends DbTableContainer {

    public CompositeDbTables(ModelContext modelContext) {
        super(modelContext);
    }

    public void clearAll() {
        ElementCollection tables = getTables(false);
        if (tables != null) {
            ModelElement2[] refs = tables.toMetaModelElementArray();
            if (refs != null) {
                for (ModelElement2 ref : refs) {
                    tables.removeMetaModelElement(ref);
                }
            }
            setTables((ElementCollection) null, true);
        }
        setTable((ModelElement2) null);
    }
}
