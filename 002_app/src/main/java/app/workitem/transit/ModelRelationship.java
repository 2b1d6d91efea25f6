package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A relationship between two model elements: the element it comes from ("from") and the one it
 * goes to ("to"). A relationship made only for a query (parent and child, say) has no context and
 * gives its ends itself.
 */
public abstract class ModelRelationship extends DescribedElement implements TwoEndedRelationship {

    public static final String FROM = "from";
    public static final String TO = "to";

    /** A relationship of no registered type, for a query. */
    protected ModelRelationship() {
        super(null);
    }

    protected ModelRelationship(ModelContext context) {
        super(context);
    }

    @Override
    public ModelElement2 getFromModelElement() {
        return getModelPropertyAsMetaModelElement(FROM);
    }

    @Override
    public ModelElement2 getToModelElement() {
        return getModelPropertyAsMetaModelElement(TO);
    }
}
