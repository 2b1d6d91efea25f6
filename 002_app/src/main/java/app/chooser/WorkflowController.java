package app.chooser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.bridge.Task;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementInfo;

/**
 * The workflow of the workbench: the use cases selected in it, the tasks it runs (held back while
 * a rendering runs, then run in order) and the process steps it opens.
 */
class WorkflowController {

    /** The use cases selected, in the order they were selected. */
    static final class Selection {
        private final List<ElementInfo> selected = new ArrayList<>();

        void clear() {
            selected.clear();
        }

        List<ElementInfo> getSelected() {
            return new ArrayList<>(selected);
        }
    }

    private final Selection selection = new Selection();

    private final Deque<Task> waiting = new ArrayDeque<>();

    private boolean rendering;

    void select(ElementInfo info) {
        if (!selection.selected.contains(info)) {
            selection.selected.add(info);
        }
    }

    Selection getSelectionModel() {
        return selection;
    }

    /** The state a task may change: the selection. */
    Object saveState() {
        return selection.getSelected();
    }

    @SuppressWarnings("unchecked")
    void restoreState(Object saved) {
        selection.selected.clear();
        selection.selected.addAll((List<ElementInfo>) saved);
    }

    /** Runs the task now, or once the rendering running now is over. */
    void execute(Task task) {
        if (rendering) {
            waiting.add(task);
        } else {
            task.run();
        }
    }

    void prepareRendering() {
        rendering = true;
    }

    void finishRendering() {
        rendering = false;
        while (!waiting.isEmpty()) {
            waiting.poll().run();
        }
    }

    /** Opens the process step's form (its form diagram) in the workbench. */
    void runProcessStep(EAProcessStepModel step) {
        RevisionServiceLocator.getInstance().getService().show(step);
    }
}
