package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A table column entry ("CompositeDBTableDBColumn"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class TableColumnEntry extends DescribedElement {

    public TableColumnEntry(ModelContext context) {
        super(context);
    }
}
