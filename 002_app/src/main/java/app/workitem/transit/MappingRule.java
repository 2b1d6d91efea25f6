/*
 * Gives transformation rules two reference properties, stored and read by name through the
 * element's property store; each getter casts what the store holds back to BaggageModel.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A transformation rule: the side it maps from ("source") and the side it maps to ("target").
 */
public abstract class MappingRule extends DescribedElement {

    public static final String SOURCE = "source";
    public static final String TARGET = "target";

    protected MappingRule(ModelContext context) {
        super(context);
    }

    /**
     * A value of another type stored under SOURCE makes this cast throw a ClassCastException; null
     * passes through.
     */
    public BaggageModel getSource() {
        return (BaggageModel) getModelPropertyAsMetaModelElement(SOURCE);
    }

    public void setSource(BaggageModel source) {
        setModelPropertyAsMetaModelElement(SOURCE, source);
    }

    public BaggageModel getTarget() {
        return (BaggageModel) getModelPropertyAsMetaModelElement(TARGET);
    }

    public void setTarget(BaggageModel target) {
        setModelPropertyAsMetaModelElement(TARGET, target);
    }
}
