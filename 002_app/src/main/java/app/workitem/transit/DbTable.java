package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A database table. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class DbTable extends DescribedElement {

    public DbTable(ModelContext context) {
        super(context);
    }
}
