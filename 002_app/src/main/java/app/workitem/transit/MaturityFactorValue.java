package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The value a stage of a maturity analysis gives one factor ("MaturityAnalysisMaturityFactorValue"):
 * the factor ("maturityFactor") and the value, a fraction from 0 to 1 ("value").
 */
public class MaturityFactorValue extends DescribedElement {

    public static final String MATURITY_FACTOR = "maturityFactor";
    public static final String VALUE = "value";

    public MaturityFactorValue(ModelContext context) {
        super(context);
    }

    public MaturityFactor getFactor() {
        return (MaturityFactor) getModelPropertyAsMetaModelElement(MATURITY_FACTOR);
    }

    public void setFactor(MaturityFactor factor) {
        setModelPropertyAsMetaModelElement(MATURITY_FACTOR, factor);
    }

    /** The value; 0 when none is set. */
    public double getValue() {
        String value = getModelPropertyAsString(VALUE);
        return value == null ? 0 : Double.parseDouble(value);
    }

    public void setValue(double value) {
        setModelPropertyAsString(VALUE, Double.toString(value));
    }
}
