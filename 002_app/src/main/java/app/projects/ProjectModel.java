/*
 * Holds the data behind a project's tile or row, which other code fills through the setters.
 * Project items are grouped per branch by addBranchProject and read back as new arrays. A branch
 * change goes through setBranch. It reads the previous branch, hands the new one to ItemModel,
 * then reports "branch" to listeners registered on getBranchModel.
 */
package app.projects;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import app.project.ProjectItem;

/** A project's tile or row: the project, its branches, thumbnail and date; a branch change is announced. */
class ProjectModel extends ItemModel {
    /**
     * When latestProject is set, a double click opens it in place of project (see
     * ProjectMouseListener).
     */
    private ProjectItem project, latestProject;
    /**
     * Starts as an empty array rather than null; setBranches stores whatever array it is given.
     */
    private String[] branches = new String[0];
    /**
     * A branch gets its list on its first addBranchProject; the same item added twice appears
     * twice.
     */
    private final Map<String, List<ProjectItem>> branchProjects = new HashMap<>();
    /**
     * The event source is this model.
     */
    private final PropertyChangeSupport branchModel = new PropertyChangeSupport(this);
    private Icon thumbnail;
    private Map<String, String> properties;
    private String dateText;

    public ProjectItem getProject() { return project; }
    public void setProject(ProjectItem project) { this.project = project; }
    public ProjectItem getLatestProject() { return latestProject; }
    public void setLatestProject(ProjectItem p) { latestProject = p; }
    public String[] getBranches() { return branches; }
    public void setBranches(String[] branches) { this.branches = branches; }
    public Icon getThumbnail() { return thumbnail; }
    public void setThumbnail(Icon thumbnail) { this.thumbnail = thumbnail; }
    public Map<String, String> getProperties() { return properties; }
    public void setProperties(Map<String, String> properties) { this.properties = properties; }
    public String getDateText() { return dateText; }
    public void setDateText(String dateText) { this.dateText = dateText; }
    public PropertyChangeSupport getBranchModel() { return branchModel; }

    public void addBranchProject(String branch, ProjectItem p) {
        // computeIfAbsent creates a list only for an unseen branch, so two calls for "main" append
        // both items to one list.
        branchProjects.computeIfAbsent(branch, k -> new ArrayList<>()).add(p);
    }

    public ProjectItem[] getBranchProjects(String branch) {
        List<ProjectItem> l = branchProjects.get(branch);
        // A branch never added gives null, not an empty array, so callers must check; editing the
        // returned array leaves the stored list unchanged.
        return l == null ? null : l.toArray(new ProjectItem[0]);
    }

    @Override
    public void setBranch(String branch) {
        // The old branch must be read before super.setBranch replaces it. PropertyChangeSupport
        // sends nothing when the old and new values are equal and non-null, so choosing the same
        // branch again fires no event.
        String old = getBranch();
        super.setBranch(branch);
        branchModel.firePropertyChange("branch", old, branch);
    }
}
