package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A detail step of a process step ("EADetailStep"), with the properties of AbstractProcessStep.
 */
public class ChildItem extends AbstractProcessStep {

    public ChildItem(ModelContext context) {
        super(context);
    }
}
