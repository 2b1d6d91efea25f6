package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A foreign key column entry ("CompositeDBTableForeignKey"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ForeignKeyColumnEntry extends DescribedElement {

    public ForeignKeyColumnEntry(ModelContext context) {
        super(context);
    }
}
