package app.browser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.vp.task.model.TWKAssignedTask;

import app.project.ProjectService;
import app.util.Logger2;

/**
 * The tasks assigned to the user in a team project, as last read from the server, by schedule
 * (0 to do, 1 new, 2 pending); shown one schedule at a time (LIST, the schedule the selector
 * picks) or as a board of all three.
 */
public class TaskList {

    public static final int LIST = 0;
    public static final int BOARD = 2;

    private final ProjectService project;
    private final TaskService service;
    private final ScheduleSelector scheduleSelector = new ScheduleSelector(this);
    private final List<Runnable> listeners = new ArrayList<>();
    private List<TWKAssignedTask> tasks = new ArrayList<>();
    private int layout = LIST;

    public TaskList(ProjectService project, TaskService service) {
        this.project = project;
        this.service = service;
    }

    public ProjectService getProject() {
        return project;
    }

    public ScheduleSelector getScheduleSelector() {
        return scheduleSelector;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
        fireChanged();
    }

    /** Whether the task is among those last read. */
    public boolean containsTask(int id) {
        for (TWKAssignedTask task : tasks) {
            if (task.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** The tasks of a schedule, in their order. */
    public List<TWKAssignedTask> getTasks(short schedule) {
        List<TWKAssignedTask> found = new ArrayList<>();
        for (TWKAssignedTask task : tasks) {
            if (task.getScheduleType() == schedule) {
                found.add(task);
            }
        }
        return found;
    }

    /** Reads the tasks from the server again (none when it cannot be read) and shows them. */
    public void refresh() {
        try {
            tasks = new ArrayList<>(service.getAssignedTasks(project));
        } catch (IOException e) {
            Logger2.error(e);
            tasks = new ArrayList<>();
        }
        fireChanged();
    }

    void addChangeListener(Runnable listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
