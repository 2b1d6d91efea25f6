package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A transformation ("BaggageOwnerRelationship"): a relationship from the baggage owner it
 * transforms from to the one it transforms to, holding its rules. Its properties are those its
 * descriptor declares, kept by DescribedElement.
 */
public class ModelRule extends SimpleRelationshipModel {

    public ModelRule(ModelContext context) {
        super(context);
    }

    /** The transformation's rules, in order; null when there are none and create is false. */
    public RuleSet getRuleSet(boolean create) {
        return TypedChildList.of(new RuleSet(this), create);
    }

    public void setFrom(BaggageOwnerElement from) {
        setModelPropertyAsMetaModelElement(FROM, from);
    }

    public void setTo(BaggageOwnerElement to) {
        setModelPropertyAsMetaModelElement(TO, to);
    }
}
