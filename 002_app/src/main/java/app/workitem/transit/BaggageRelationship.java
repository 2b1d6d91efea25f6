package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A transformation rule between two rule sides ("BaggageRelationship").
 */
public class BaggageRelationship extends MappingRule {

    public BaggageRelationship(ModelContext context) {
        super(context);
    }
}
