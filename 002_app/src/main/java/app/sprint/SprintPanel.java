package app.sprint;

import app.project.Project;
import app.storage.Sprint;
import app.tab.SprintTracking;
import app.tab.TabPanel;

/**
 * The Sprint tab: the sprints of the project's user-story database, oldest first; a sprint shown
 * is selected and its place tracked by the project's navigation.
 */
public class SprintPanel extends TabPanel {

    protected final Project project;

    public SprintPanel(Project project) {
        this.project = project;
    }

    @Override
    protected void load() {
        setItems(Sprint.findAll(project.getUxProject()));
    }

    public void refresh() {
        reload();
    }

    public void reloadPane() {
        reload();
    }

    public void showSprint(Sprint sprint) {
        if (!select(sprint)) {
            reload();
            select(sprint);
        }
        if (sprint.getVpId() != null) {
            project.getNavigationTracker().track(new SprintTracking(sprint.getVpId(), () -> showSprint(sprint)));
        }
    }

    public void showList() {
        select(null);
    }

    public boolean acceptsSprint(Sprint sprint) {
        return sprint != null && indexOf(sprint) >= 0;
    }

    /** Whether a sprint is selected for work. */
    public boolean isEditing() {
        return getSelectedItem() != null;
    }
}
