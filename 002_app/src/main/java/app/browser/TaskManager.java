package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * The task list of the task board and what its items do: move tasks through the task service, and
 * open a task on the task page.
 */
public class TaskManager {

    private final TaskService taskService;
    private final TaskList taskList;
    private final Browser browser;
    private final String pageUrl;

    public TaskManager(TaskService taskService, TaskList taskList, Browser browser, String pageUrl) {
        this.taskService = taskService;
        this.taskList = taskList;
        this.browser = browser;
        this.pageUrl = pageUrl;
    }

    public TaskService getTaskService() {
        return taskService;
    }

    public TaskList getTaskList() {
        return taskList;
    }

    /** Shows the task on the task page. */
    public void openTask(int id) {
        browser.loadURL(pageUrl + "/tasks/" + id);
    }
}
