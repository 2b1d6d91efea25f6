package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A phase of the process model ("EAPhase"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAPhaseModel extends DescribedElement {

    public EAPhaseModel(ModelContext context) {
        super(context);
    }
}
