package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A rule relationship between model elements. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ModelRule extends DescribedElement {

    public ModelRule(ModelContext context) {
        super(context);
    }

    /** The transformation's rules, in order; null when there are none and create is false. */
    public RuleSet getRuleSet(boolean create) {
        return TypedChildList.of(new RuleSet(this), create);
    }
}
