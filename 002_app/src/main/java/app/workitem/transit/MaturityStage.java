package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A stage of a maturity analysis ("MaturityAnalysisStage"): it gives each factor a value, kept as
 * its value children. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class MaturityStage extends DescribedElement {

    public MaturityStage(ModelContext context) {
        super(context);
    }

    /** The stage's values; null when there are none and create is false. */
    public MaturityFactorValueList getValues(boolean create) {
        return TypedChildList.of(new MaturityFactorValueList(this), create);
    }

    /** The stage's value for the factor; with create, a new one (0) when it has none. */
    public MaturityFactorValue getValue(MaturityFactor factor, boolean create) {
        for (MaturityFactorValue value : new MaturityFactorValueList(this).toValueArray()) {
            if (value.getFactor() == factor) {
                return value;
            }
        }
        if (!create) {
            return null;
        }
        MaturityFactorValue value = (MaturityFactorValue) createChild(MaturityFactorValueList.MODEL_TYPE);
        value.setFactor(factor);
        return value;
    }

    /** The stage's value for the factor; 0 when it has none. */
    public double getValue(MaturityFactor factor) {
        MaturityFactorValue value = getValue(factor, false);
        return value == null ? 0 : value.getValue();
    }

    public void setValue(MaturityFactor factor, double value) {
        getValue(factor, true).setValue(value);
    }

    /** Sets the stage's value of each factor of its analysis, in the factors' order. */
    public void setValues(double[] values) {
        MaturityFactor[] factors = ((MaturityModelElement) getParent()).getFactorContainer(true).toFactorArray();
        for (int i = 0; i < values.length && i < factors.length; i++) {
            setValue(factors[i], values[i]);
        }
    }
}
