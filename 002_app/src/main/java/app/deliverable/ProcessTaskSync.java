package app.deliverable;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.archive.ModelDeleter;
import app.archive.ProcessAuthorChecks;
import app.canvas.CanvasShape;
import app.canvas.DiagramModel;
import app.canvas.DiagramNode;
import app.context.ApplicationContext;
import app.template.TemplateSection;
import app.template.TemplateEntry;
import app.style.TaskStyle;
import app.project.Project;
import app.shapes.ShapeCallback;
import app.shapes.ShapeFactory;
import app.event.ChangeEvent2;
import app.shapeundo.ShapeAddedEvent;
import app.progress.BaseTransformer;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramOptions;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Task;
import app.undo.ElementAddedEvent;
import app.undo.ProcessNode;
import app.undo.WorkPackage;

/**
 * The Class ProcessTaskSync.
 */
final class ProcessTaskSync extends LabelProvider {

    final ApplicationContext commandSink;

    final BaseTransformer context;

    final HashMap shapeByActivity;

    final ArrayList activityModels;

    final ShapeFactory factory;

    final DiagramModel shapeContainer;

    final CanvasShape parentShape;

    final CanvasListener layout;

    final Point origin;

    final int shapeWidth;

    final int shapeHeight;

    final int columnGap;

    final int rowGap;

    final int depth;

    final ConnectorRef deliverable;

    final Project repository;

    final HashMap shapeByStep;

    final ArrayList stepModels;

    /**
     * Instantiates a new process task sync.
     * 
     * @param commandSink
     *            the command sink
     * @param context
     *            the context
     * @param shapeByActivity
     *            the shape by activity
     * @param activityModels
     *            the activity models
     * @param factory
     *            the factory
     * @param shapeContainer
     *            the shape container
     * @param parentShape
     *            the parent shape
     * @param layout
     *            the layout
     * @param origin
     *            the origin
     * @param shapeWidth
     *            the shape width
     * @param shapeHeight
     *            the shape height
     * @param columnGap
     *            the column gap
     * @param rowGap
     *            the row gap
     * @param depth
     *            the depth
     * @param deliverable
     *            the deliverable
     * @param repository
     *            the repository
     * @param shapeByStep
     *            the shape by step
     * @param stepModels
     *            the step models
     */
    ProcessTaskSync(ApplicationContext commandSink,
            BaseTransformer context,
            HashMap shapeByActivity,
            ArrayList activityModels,
            ShapeFactory factory,
            DiagramModel shapeContainer,
            CanvasShape parentShape,
            CanvasListener layout,
            Point origin,
            int shapeWidth,
            int shapeHeight,
            int columnGap,
            int rowGap,
            int depth,
            ConnectorRef deliverable,
            Project repository,
            HashMap shapeByStep,
            ArrayList stepModels) {

        super();
        this.commandSink = commandSink;
        this.context = context;
        this.shapeByActivity = shapeByActivity;
        this.activityModels = activityModels;
        this.factory = factory;
        this.shapeContainer = shapeContainer;
        this.parentShape = parentShape;
        this.layout = layout;
        this.origin = origin;
        this.shapeWidth = shapeWidth;
        this.shapeHeight = shapeHeight;
        this.columnGap = columnGap;
        this.rowGap = rowGap;
        this.depth = depth;
        this.deliverable = deliverable;
        this.repository = repository;
        this.shapeByStep = shapeByStep;
        this.stepModels = stepModels;
    }

    /**
     * Removes the.
     * 
     * @param element
     *            the element
     */
    protected void remove(ElementRef element) {

        // A reference with a shape takes that shape off first; the activity model is deleted for
        // every reference.
        DiagramNode taskShape = element.getShape();

        if (taskShape != null) {

            // ChangeEvent2 {shape false}
            if (this.commandSink != null) {

                // The event is posted before the callback is cleared, which takes the shape off
                // its diagram.
                this.commandSink.post(new ChangeEvent2(taskShape, false));
            }
            taskShape.setCallback((ShapeCallback) null);

        }

        EAProcessStepModel activityModel = element.getModel();

        // ElementAddedEvent {activityModel false}
        if (this.commandSink != null) {

            this.commandSink.post(new ElementAddedEvent(activityModel,
                    false));
        }

        // Remove the activity model
        boolean wasSuppressed = DiagramOptions.isSuppressed();
        // The previous suppression flag is restored in finally, so an exception or a nested
        // call leaves it as it was.
        DiagramOptions.setSuppressed(true);
        try {
            activityModel.delete(null);
        } finally {
            DiagramOptions.setSuppressed(wasSuppressed);
        }
    }

    /**
     * Update.
     * 
     * @param element
     *            the element
     * @param activity
     *            the activity
     * @param index
     *            the index
     */
    @Override
    protected void update(ElementRef element, TemplateSection activity, int index) {

        ProcessActions.logProgress("Update task shape", this.context);

        // A model-only reference has no shape, and then only the activity model is updated.
        DiagramNode taskShape = element.getShape();

        if (taskShape != null) {
            Task taskElement = (Task) taskShape.getModelElement();
            // Each property is posted to the sink before its setter runs, so the sink sees it
            // before it changes.
            if (this.commandSink != null) {
                this.commandSink.post(taskElement
                        .getModelPropertyByName("name"));
            }
            taskElement.setName(activity.getPath());
        }

        ProcessActions.logProgress("Update activity " + activity.getPath(),
                this.context);

        EAProcessStepModel activityModel = element.getModel();

        // The map entry is overwritten on every update, so the activity always points to this
        // model.
        this.shapeByActivity.put(activity, activityModel);

        if (this.commandSink != null) {

            this.commandSink.post(activityModel.getModelPropertyByName("name"));
        }
        activityModel.setName(activity.getPath());

        if (this.commandSink != null) {

            this.commandSink.post(activityModel
                    .getModelPropertyByName("activityId"));
        }
        activityModel.setActivityId(activity.getPath());

        // The model is reordered before its steps are synced. Both steps mark the repository
        // modified.
        reorderActivity(activityModel, index);

        syncSteps(activityModel, activity);

        // This guard keeps the list free of duplicates when the same model is updated more than
        // once.
        if (!this.activityModels.contains(activityModel)) {

            this.activityModels.add(activityModel);
        }
    }

    /**
     * Creates the.
     * 
     * @param activity
     *            the activity
     * @param index
     *            the index
     */
    @Override
    protected void create(TemplateSection activity, int index) {

        ProcessActions.logProgress("Create task shape", this.context);

        DiagramNode taskShape = (DiagramNode) factory
                .create(shapeContainer);

        // ChangeEvent2 {taskShape true}
        if (this.commandSink != null) {

            // The creation event is posted before the shape is prepared and added to the
            // container.
            this.commandSink.post(new ChangeEvent2(taskShape, true));
            this.commandSink.post(new ElementAddedEvent(taskShape.getModelElement(), true));
        }

        taskShape.prepare();
        this.shapeContainer.add(taskShape);

        // ShapeAddedEvent {taskShape}
        if (this.commandSink != null) {

            this.commandSink.post(new ShapeAddedEvent(taskShape));
        }

        // The shape is attached and the parent relaid out before onDrop positions it. onDrop also
        // advances the shared origin for the next create.
        this.parentShape.attach(taskShape);
        this.parentShape.relayout();

        this.layout.onDrop(taskShape, this.parentShape, this.origin,
                this.shapeWidth, this.shapeHeight, this.columnGap, this.rowGap);
        taskShape.refresh();

        // Both casts assume the factory produces a shape whose element is a ShapeElement and whose
        // model element is a Task.
        TaskStyle taskElement = ((app.shapes.TaskShape) taskShape).getStyle();
        Task taskModel = (Task) taskShape.getModelElement();

        taskModel.setName(activity.getPath());
        taskElement.setPresentationOption(2);
        taskElement.setDisplayImagePath("umlshapeImages/BPTask/workflow.svg");
        taskElement.setOverrideAppearanceWithStereotypeIcon(true);

        // The size depends on this sync's depth value.
        ProcessActions.resizeShapeToFit(taskShape, this.depth);

        ProcessActions.logProgress("Create activity " + activity.getPath(),
                this.context);

        // Create the activity model
        EAProcessStepModel activityModel = (EAProcessStepModel) this.deliverable
                .createChild("EAProcessStep", activity.getPath());

        // ElementAddedEvent {activityModel true}
        if (this.commandSink != null) {

            this.commandSink.post(new ElementAddedEvent(activityModel, true));
        }

        // The map is filled before the id and links are set.
        this.shapeByActivity.put(activity, activityModel);

        activityModel.setActivityId(activity.getPath());

        // link the activity model and the task both ways
        activityModel.setTask(taskModel);
        taskModel.setProcessStep(activityModel);

        // The new model is owned by the deliverable and appended to its child list, then moved to
        // the requested index.
        activityModel.setLane(this.deliverable);

        this.deliverable.getActivities(true).addMetaModelElement(activityModel);

        reorderActivity(activityModel, index);

        syncSteps(activityModel, activity);

        this.activityModels.add(activityModel);
    }

    /**
     * Reorder activity.
     * 
     * @param activityModel
     *            the activity model
     * @param index
     *            the index
     */
    private void reorderActivity(EAProcessStepModel activityModel, int index) {

        ActivityList steps = this.deliverable.getActivities(true);

        // indexOf gives -1 when the model is not in the list.
        int oldIndex = steps.indexOfMetaModelElement(activityModel);

        // A mismatch is only reported, and the reorder still goes ahead. A newly appended model
        // not meant for the last position always reports.
        if (oldIndex != index) {

            ModelDeleter.reportError("Reordered activity base on deliverable "
                    + ProcessAuthorChecks.describeLane(this.deliverable));
        }

        if (this.commandSink != null) {

            // Each structural change follows its own event: WorkPackage before the list move, and
            // ProcessNode before moveChildToIndex.
            this.commandSink.post(new WorkPackage(this.deliverable
                    .getActivities(true)));
        }
        this.deliverable.getActivities(true).moveMetaModelElementToIndex(activityModel, index);

        // Reorder the activities to put our new one in a specified location
        if (this.commandSink != null) {

            this.commandSink.post(new ProcessNode(this.deliverable));
        }
        this.deliverable.moveChildToIndex(activityModel, index);
        this.deliverable.modified();

        // The ticket is refreshed and the repository marked modified on every call, even when the
        // index did not change.
        this.deliverable.r_updateTicketFromProject();
        this.repository.markModified();
    }

    /**
     * Sync steps.
     * 
     * @param activityModel
     *            the activity model
     * @param activity
     *            the activity
     */
    private void syncSteps(EAProcessStepModel activityModel,
            TemplateSection activity) {

        ArrayList oldSteps = new ArrayList<>();
        ArrayList newSteps = new ArrayList<>();

        // This call can return null here, so the old-step list is filled only when a non-empty
        // list exists.
        ChildList childList = activityModel.getDetailStepsCreating(false);

        // add old steps
        if (childList != null && !childList.isMetaModelElementEmpty()) {

            oldSteps.addAll(Arrays.asList(childList
                    .getItems()));
        }

        // add new steps
        TemplateEntry[] stepArray = activity.getEntries();

        // A definition with no step array counts as having no new steps.
        if (stepArray != null) {

            newSteps.addAll(Arrays.asList(stepArray));
        }

        // sync new steps with old steps
        new StepSync(this, activity, activityModel).sync(oldSteps, newSteps);
    }

    /**
     * Delete.
     * 
     * @param object
     *            the object
     */
    @Override
    protected void delete(Object object) {

        // Every object handed to delete must be an ElementRef.
        remove((ElementRef) object);
    }
}
