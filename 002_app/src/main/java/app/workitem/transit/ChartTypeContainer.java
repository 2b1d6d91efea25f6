package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The folder of a project's chart types ("ChartTypeContainer"): each "ChartType" child is a kind
 * of chart relationship with its code. Its properties are those its descriptor declares.
 */
public class ChartTypeContainer extends DescribedElement {

    public ChartTypeContainer(ModelContext context) {
        super(context);
    }
}
