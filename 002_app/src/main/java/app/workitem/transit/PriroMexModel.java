package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A shape legend of a viewpoint ("PriroMex"): the element type it shows and its style.
 */
public class PriroMexModel extends ViewpointLegend {

    public PriroMexModel(ModelContext context) {
        super(context);
    }
}
