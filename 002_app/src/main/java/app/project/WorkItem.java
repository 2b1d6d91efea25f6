package app.project;

import app.diagram.ChildElement;

/**
 * What a wireframe's element or state keeps for its work: for a widget, the name of the stored
 * project file it shows (its shape's image file), and how often it was marked modified since its
 * project was saved.
 */
public class WorkItem {

    private final ChildElement shape;
    private String name;
    private int modifications;

    /** The work item of a widget's shape: its name is the shape's image file. */
    public WorkItem(ChildElement shape) {
        this.shape = shape;
    }

    public String getName() {
        return shape != null ? shape.getImageName() : name;
    }

    public void setName(String name) {
        if (shape != null) {
            shape.setImageFile(name);
        } else {
            this.name = name;
        }
    }

    /** Marks the work changed: the project of its shape is marked modified too. */
    public void modified() {
        modifications++;
        Project project = shape == null || shape.getDiagram() == null ? null : shape.getDiagram().getProject();
        if (project != null) {
            project.markModified();
        }
    }

    public boolean isModified() {
        return modifications > 0;
    }
}
