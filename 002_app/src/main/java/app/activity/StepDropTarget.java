package app.activity;

import app.workitem.transit.ChildItem;

class StepDropTarget implements StepChangeListener {

    final ActivityPanel panel;

    StepDropTarget(ActivityPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStepEditable(ChildItem step, boolean editable) {
        // reloadStep takes the child position plus one: child 0 reloads 1. A step not in the list
        // gives -1 and reloads 0.
        int index = step.getProcessStep().getDetailStepsCreating(true).indexOfMetaModelElement(step);
        panel.reloadStep(index + 1, editable);
    }

    @Override
    public void onStepAdded(ChildItem step) {
        int index = step.getProcessStep().getDetailStepsCreating(true).indexOfMetaModelElement(step);
        panel.reloadStep(index + 1, true);
    }

    @Override
    public void onStepRefreshed(ChildItem step, boolean editable) {
        int index = step.getProcessStep().getDetailStepsCreating(true).indexOfMetaModelElement(step);
        panel.reloadStep(index + 1, editable);
    }

    @Override
    public void onStepReplaced(ChildItem oldStep, ChildItem newStep) {
        if (newStep != null) {
            int index = newStep.getProcessStep().getDetailStepsCreating(true).indexOfMetaModelElement(newStep);
            // A replacement always reloads as not editable, whatever the old step allowed.
            panel.reloadStep(index + 1, false);
        } else {
            // no replacement: reset the shown step
            panel.showStep(-1);
        }
    }
}
