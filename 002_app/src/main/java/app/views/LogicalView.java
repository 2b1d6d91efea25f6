/*
 * Holds one logical-view entry of a project: an id that is random by default and can be replaced
 * with setId, a name, and the parents it is listed under.
 */
package app.views;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.logicalview.LogicalViewElement;
import app.logicalview.LogicalViewParent;
import app.project.Project;

/** A view of a project's logical view: a named entry, by id, listed under its parents. */
public class LogicalView implements LogicalViewElement {
    private Project project;
    /**
     * A fresh random UUID per instance, so entries differ until setId overrides it.
     */
    private String id = UUID.randomUUID().toString();
    private String name;
    private final List<LogicalViewParent> parents = new ArrayList<>();

    public LogicalView(Project project) {
        this.project = project;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Returns a new array each call, so changing it leaves the parent list untouched.
     */
    public LogicalViewParent[] getLogicalViewElementParents() {
        return parents.toArray(new LogicalViewParent[0]);
    }

    /**
     * A parent already present, by equals, is not added again, so each parent appears once.
     */
    public void addParent(LogicalViewParent parent) {
        if (!parents.contains(parent)) {
            parents.add(parent);
        }
    }

    public void removeParent(LogicalViewParent parent) {
        parents.remove(parent);
    }

    /**
     * Falls back to the id while no name is set.
     */
    public String toString() {
        return name != null ? name : id;
    }
}
