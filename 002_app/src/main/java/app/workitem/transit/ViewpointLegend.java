package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A legend entry of a viewpoint: a shape legend ("PriroMex") for an element type or a colour
 * legend ("ColorLegend") for a relation type, with its style; its properties are those its
 * descriptor declares.
 */
public class ViewpointLegend extends DescribedElement {

    public ViewpointLegend(ModelContext context) {
        super(context);
    }
}
