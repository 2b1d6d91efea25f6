package app.deliverable;

import app.template.TemplateSection;
import app.template.SampleTemplate;
import app.template.TemplateEntry;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.undo.ElementAddedEvent;
import app.undo.ProcessNode;
import app.undo.WorkPackage;

/**
 * The Class StepSync.
 */
class StepSync extends StepTreeAdapter {

    final TemplateSection activity;

    final EAProcessStepModel deliverableModel;

    final ProcessTaskSync owner;

    /**
     * Instantiates a new step sync.
     * 
     * @param owner
     *            the owner
     * @param activity
     *            the activity
     * @param deliverableModel
     *            the deliverable model
     */
    StepSync(ProcessTaskSync owner,
            TemplateSection activity,
            EAProcessStepModel deliverableModel) {

        super();
        this.owner = owner;
        this.activity = activity;
        this.deliverableModel = deliverableModel;
    }

    /**
     * Removes the.
     * 
     * @param s
     *            the s
     */
    protected void remove(ChildItem s) {

        if (this.owner.commandSink != null) {

            // The removal event is posted before the delete, so the sink sees the step while it
            // still exists.
            this.owner.commandSink.post(new ElementAddedEvent(s, false));
        }

        s.delete(null);
    }

    /**
     * Update.
     * 
     * @param s
     *            the s
     * @param step
     *            the step
     * @param index
     *            the index
     */
    @Override
    protected void update(ChildItem s, TemplateEntry step, int index) {

        ProcessActions.logProgress("Update step " + this.activity.getPath()
                + " " + step.getId(), this.owner.context);

        // update shapeByStep map
        this.owner.shapeByStep.put(step, s);

        // Each property is posted before its setter runs: name, then stepId, then hasSample.
        if (this.owner.commandSink != null) {

            this.owner.commandSink.post(s.getModelPropertyByName("name"));
        }
        s.setName(step.getText());

        if (this.owner.commandSink != null) {

            this.owner.commandSink.post(s.getModelPropertyByName("stepId"));
        }
        s.setStepId(step.getId());

        if (this.owner.commandSink != null) {

            this.owner.commandSink.post(s.getModelPropertyByName("hasSample"));
        }
        s.setHasSample(hasInputs(step));

        reorderStep(s, index);

        // This guard keeps the list free of duplicates when the same step is updated more than
        // once.
        if (!this.owner.stepModels.contains(s)) {

            this.owner.stepModels.add(s);
        }
    }

    /**
     * Creates the.
     * 
     * @param stepModel
     *            the step model
     * @param index
     *            the index
     */
    @Override
    protected void create(TemplateEntry stepModel, int index) {

        ProcessActions.logProgress("Create step " + this.activity.getPath()
                + " " + stepModel.getId(), this.owner.context);

        // The step is created under the activity model held as deliverableModel, not under the
        // deliverable.
        ChildItem step = (ChildItem) this.deliverableModel
                .createChild("EADetailStep", stepModel.getText());

        // ElementAddedEvent {step true}
        if (this.owner.commandSink != null) {

            this.owner.commandSink.post(new ElementAddedEvent(step, true));
        }

        // update shapeByStep map
        this.owner.shapeByStep.put(stepModel, step);

        // These setters run without per-property events. Only the ElementAddedEvent above is
        // posted.
        step.setStepId(stepModel.getId());
        step.setHasSample(hasInputs(stepModel));
        // The back-link to the owning activity model is set before the step joins its child list.
        step.setProcessStep(this.deliverableModel);

        // The step is appended first, then moved to the requested index.
        this.deliverableModel.getDetailStepsCreating(true).addMetaModelElement(step);

        reorderStep(step, index);
    }

    /**
     * Checks for inputs.
     * 
     * @param step
     *            the step
     * @return true, if successful
     */
    private boolean hasInputs(TemplateEntry step) {

        // A step with no sample, or a sample without items, counts as having no sample. One item
        // is enough for true.
        SampleTemplate sample = step.getSample();

        return sample != null && sample.getItems().length > 0;
    }

    /**
     * Reorder step.
     * 
     * @param step
     *            the step
     * @param index
     *            the index
     */
    private void reorderStep(ChildItem step, int index) {

        if (this.owner.commandSink != null) {

            // Each structural change follows its own event. Unlike reorderActivity, an index
            // mismatch is not reported.
            this.owner.commandSink.post(new WorkPackage(this.deliverableModel
                    .getDetailStepsCreating(true)));
        }
        this.deliverableModel.getDetailStepsCreating(true).moveMetaModelElementToIndex(step, index);

        // Reorder the steps to put our new one in a specified location
        if (this.owner.commandSink != null) {

            this.owner.commandSink.post(new ProcessNode(this.deliverableModel));
        }
        this.deliverableModel.moveChildToIndex(step, index);
        this.deliverableModel.modified();

        // The repository is marked modified on every reorder, even when the index is unchanged.
        this.deliverableModel.r_updateTicketFromProject();
        this.owner.repository.markModified();
    }

    /**
     * Delete.
     * 
     * @param object
     *            the object
     */
    @Override
    protected void delete(Object object) {

        // Every object handed to delete must be a ChildItem.
        remove((ChildItem) object);
    }
}
