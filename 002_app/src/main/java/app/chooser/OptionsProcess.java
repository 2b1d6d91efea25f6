package app.chooser;

import app.bridge.ProcessOptions;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;

/** Runs a process step of the open project that the options name: its form opens; the project is saved after where asked. */
class OptionsProcess {

    private final ProjectContext context;

    OptionsProcess(ProjectContext context) {
        this.context = context;
    }

    /** False where the project holds no process step of the id. */
    boolean run(ProcessOptions options) {
        ModelElement2 element = context.getProject().getProjectModel().findById(options.stepId);
        if (!(element instanceof EAProcessStepModel)) {
            return false;
        }
        context.getWorkflowController().runProcessStep((EAProcessStepModel) element);
        if (options.saveAfter) {
            RevisionServiceLocator.getInstance().getService().saveProject();
        }
        return true;
    }
}
