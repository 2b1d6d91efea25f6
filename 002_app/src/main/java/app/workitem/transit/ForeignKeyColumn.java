package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A foreign key column of a database table. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ForeignKeyColumn extends DescribedElement {

    public ForeignKeyColumn(ModelContext context) {
        super(context);
    }
}
