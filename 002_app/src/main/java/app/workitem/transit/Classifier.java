package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A section of a deliverable ("EADeliverableSection") that a work item lists. Its properties are
 * those its descriptor declares, kept by DescribedElement.
 */
public class Classifier extends DescribedElement {

    public Classifier(ModelContext context) {
        super(context);
    }
}
