package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model's folder of the sort columns of grid diagrams ("SortColumnInfoContainer"); the columns are its children.
 */
public class SortColumnContainer extends DescribedElement {

    public static final String MODEL_TYPE = "SortColumnInfoContainer";

    public SortColumnContainer(ModelContext context) {
        super(context);
    }
}
