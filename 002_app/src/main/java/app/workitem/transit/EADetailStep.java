package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A detail step of a process step. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EADetailStep extends DescribedElement {

    public EADetailStep(ModelContext context) {
        super(context);
    }
}
