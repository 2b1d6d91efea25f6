package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model's folder of the columns a grid diagram offers ("GridDiagramColumnContainer"); the columns are its children.
 */
public class ColumnContainer extends DescribedElement {

    public static final String MODEL_TYPE = "GridDiagramColumnContainer";

    public ColumnContainer(ModelContext context) {
        super(context);
    }
}
