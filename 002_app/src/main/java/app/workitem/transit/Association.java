package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An association between classes. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class Association extends DescribedElement {

    public Association(ModelContext context) {
        super(context);
    }

    /** How the association holds its other end ("aggregationKind": shared, composite, or none). */
    public AggregationKind getAggregationKind() {
        return AggregationKind.of(getModelPropertyAsString("aggregationKind"));
    }
}
