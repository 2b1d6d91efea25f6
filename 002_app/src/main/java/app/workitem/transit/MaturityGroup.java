package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A process area of a maturity analysis ("MaturityAnalysisProcessArea") that groups its factors.
 * Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class MaturityGroup extends DescribedElement {

    public MaturityGroup(ModelContext context) {
        super(context);
    }
}
