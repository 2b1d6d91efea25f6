package app.explorer;

import app.workitem.transit.ModelElement2;

/** A node of a model explorer's tree: the model element it shows, under its label. */
public class ExplorerNode {

    private final ModelElement2 element;

    public ExplorerNode(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    /** The name the element is shown under (its nickname, else its name); its type's name for an element without one (a project's container). */
    public String getLabel() {
        return element.getNickname() != null ? element.getNickname()
                : element.getName() != null ? element.getName()
                : app.project.IconRegistry.getInstance().getTypeName(element.getModelType());
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
