/*
 * The top of a project's logical view. It is not a view itself and takes its project once, at
 * construction. Its entries sit in a LogicalViewList with this root as owner, so views added here
 * record the root as a parent. Each parent operation hands straight to that list.
 */
package app.logicalview;

import java.util.Iterator;

import app.project.Project;

/** The top of a project's logical view. */
public class LogicalViewRoot implements LogicalViewParent {
    private final Project project;
    private final LogicalViewList elements = new LogicalViewList(this);

    public LogicalViewRoot(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public Iterator iterateChildren() {
        return elements.iterator();
    }

    public LogicalViewElement[] getElements() {
        return elements.toArray();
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

    public void setElementAt(int index, LogicalViewElement element) {
        elements.set(index, element);
    }
}
