package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A calculation of a data table. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class DataTableCal extends DescribedElement {

    public DataTableCal(ModelContext context) {
        super(context);
    }
}
