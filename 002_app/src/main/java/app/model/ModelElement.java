package app.model;

import app.diagram.ChildElement;
import app.project.Project;
import app.project.WorkItem;

/**
 * The model of a wireframe widget shape (app.ixrerix): the diagram shape it stands for, the root
 * of the wireframe's states it is entered in, whether it is shown in the state that holds it, and
 * its work item (the stored file it shows), found through ModelNode.findWorkItem.
 */
public class ModelElement {

    private final ChildElement shape;
    private final ModelNode root;
    private String counterpartName;
    WorkItem item;

    public ModelElement(ChildElement shape, ModelNode root) {
        this.shape = shape;
        this.root = root;
    }

    public ChildElement getShape() {
        return shape;
    }

    public String getId() {
        return shape.getId();
    }

    public ModelNode getRoot() {
        return root;
    }

    /** Whether the element is shown in the state whose entry it is: its shape is not hidden. */
    public boolean isRelevant() {
        return !shape.isHidden();
    }

    /** 1 for a widget made from a captured picture, which keeps the picture as captured; 0 otherwise. */
    public int getKindCode() {
        return counterpartName != null ? 1 : 0;
    }

    /** The stored file that keeps the widget's picture as captured; null for a widget not captured. */
    public String getCounterpartName() {
        return counterpartName;
    }

    public void setCounterpartName(String counterpartName) {
        this.counterpartName = counterpartName;
    }

    public Project getProject() {
        return shape.getDiagram() == null ? null : shape.getDiagram().getProject();
    }
}
