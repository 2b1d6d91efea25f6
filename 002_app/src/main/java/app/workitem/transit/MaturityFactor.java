package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A factor of a maturity analysis ("MaturityAnalysisMaturityFactor"); each stage of the analysis
 * gives it a value. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class MaturityFactor extends DescribedElement {

    public MaturityFactor(ModelContext context) {
        super(context);
    }
}
