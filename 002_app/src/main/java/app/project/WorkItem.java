package app.project;

import app.diagram.ChildElement;
import app.diagram.Diagram;

/**
 * What a wireframe's widget or state keeps for its work: for a widget, the name of the stored
 * project file it shows (its shape's image file). Marked modified, it marks its wireframe and
 * project modified.
 */
public class WorkItem {

    private final ChildElement shape;
    private final Diagram diagram;

    /** The work item of a widget's shape: its name is the shape's image file. */
    public WorkItem(ChildElement shape) {
        this.shape = shape;
        this.diagram = null;
    }

    /** The work item of a state of the wireframe. */
    public WorkItem(Diagram diagram) {
        this.shape = null;
        this.diagram = diagram;
    }

    /** The stored file the widget shows; null for a state's. */
    public String getName() {
        return shape != null ? shape.getImageName() : null;
    }

    public void setName(String name) {
        shape.setImageFile(name);
    }

    /** Marks the work changed: its wireframe and project are marked modified. */
    public void modified() {
        Diagram wireframe = shape != null ? shape.getDiagram() : diagram;
        if (wireframe instanceof app.diagram.DiagramElement) {
            ((app.diagram.DiagramElement) wireframe).modified();
        }
        Project project = wireframe == null ? null : wireframe.getProject();
        if (project != null) {
            project.markModified();
        }
    }
}
