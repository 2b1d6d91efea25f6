package app.editor;

import app.diagram.ChildElement;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workspace.ViewElement;

/**
 * A shape as Edit > Copy Shapes keeps it (app.cache.DataTypeCache): the shape, the project it was
 * copied from, its view (the image file it shows; none without one) and its model element.
 */
public class DiagramShape {

    private final ChildElement shape;

    private final Project project;

    private final ViewElement viewElement;

    public DiagramShape(ChildElement shape, Project project) {
        this.shape = shape;
        this.project = project;
        String image = shape.getImageName();
        this.viewElement = image == null || image.isEmpty() ? null : new ViewElement(image);
    }

    public ChildElement getShape() {
        return shape;
    }

    public Project getProject() {
        return project;
    }

    public ViewElement getViewElement() {
        return viewElement;
    }

    public ModelElement2 getModelElement() {
        return shape.getModelElement();
    }
}
