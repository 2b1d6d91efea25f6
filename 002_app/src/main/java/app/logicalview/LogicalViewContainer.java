/*
 * A folder in the logical view tree that is both a LogicalView and a parent of other entries. Its
 * entries sit in a LogicalViewList owned by this container, so adding or removing a view also
 * records or drops this container among that view's parents. setProject carries a project change
 * down to every view entry. A nested container receives it through its own override, so the change
 * reaches the whole subtree.
 */
package app.logicalview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.project.Project;
import app.views.LogicalView;

/** A named folder of a logical view, holding views and other folders in order. */
public class LogicalViewContainer extends LogicalView implements LogicalViewParent {
    /**
     * This container is the list's owner, so the list passes it to addParent and removeParent as
     * entries come and go.
     */
    private final LogicalViewList elements = new LogicalViewList(this);
    private String description;

    public LogicalViewContainer(Project project) {
        super(project);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Puts the container, and the containers under it, in the project. */
    public void setProject(Project project) {
        super.setProject(project);
        // The loop walks the array copy from toArray. Only LogicalView entries receive the
        // project; other entries are left as they are.
        for (LogicalViewElement element : elements.toArray()) {
            if (element instanceof LogicalView) {
                ((LogicalView) element).setProject(project);
            }
        }
    }

    public Iterator iterateChildren() {
        return elements.iterator();
    }

    public LogicalViewElement[] getElements() {
        return elements.toArray();
    }

    /** The views listed here. */
    public LogicalView[] getChildren() {
        // Keeps the listed order but leaves out entries that are not LogicalView instances, so
        // this can hold fewer items than getElements.
        List<LogicalView> views = new ArrayList<>();
        for (LogicalViewElement element : elements.toArray()) {
            if (element instanceof LogicalView) {
                views.add((LogicalView) element);
            }
        }
        return views.toArray(new LogicalView[0]);
    }

    /**
     * Does the same as addElement. A view that is already listed is not added a second time.
     */
    public void addChild(LogicalView view) {
        elements.add(view);
    }

    public void addElement(LogicalViewElement element) {
        elements.add(element);
    }

    public void removeElement(LogicalViewElement element) {
        elements.remove(element);
    }

    public boolean containsElement(LogicalViewElement element) {
        return elements.contains(element);
    }

    public int indexOf(LogicalViewElement element) {
        return elements.indexOf(element);
    }

    /**
     * If the element is already at another index, the two positions are swapped rather than
     * duplicated; LogicalViewList.set shows the traced case.
     */
    public void setElementAt(int index, LogicalViewElement element) {
        elements.set(index, element);
    }
}
