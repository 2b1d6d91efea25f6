package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A step of the process model ("EAProcessStep"), with the properties of ProcessStep.
 */
public class EAProcessStepModel extends ProcessStep {

    public EAProcessStepModel(ModelContext context) {
        super(context);
    }
}
