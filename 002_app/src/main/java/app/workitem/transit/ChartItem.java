package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A named item of a chart artifact ("ChartItem"): a row or column header of its own (a role, an
 * activity ...) that the artifact keeps as its child.
 */
public class ChartItem extends DescribedElement {

    public static final String MODEL_TYPE = "ChartItem";

    public ChartItem(ModelContext context) {
        super(context);
    }
}
