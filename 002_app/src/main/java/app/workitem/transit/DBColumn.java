package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A column of a database table. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class DBColumn extends DescribedElement {

    public DBColumn(ModelContext context) {
        super(context);
    }
}
