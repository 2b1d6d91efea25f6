package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A colour legend of a viewpoint ("ColorLegend"): the relation type it shows and its style.
 */
public class ColorLegend extends ViewpointLegend {

    public ColorLegend(ModelContext context) {
        super(context);
    }
}
