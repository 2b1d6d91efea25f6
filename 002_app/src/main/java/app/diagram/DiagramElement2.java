package app.diagram;

import app.workitem.transit.ModelElement2;

/**
 * An element drawn on a diagram (a shape or a connector): its bounds and the model element it
 * shows.
 */
public interface DiagramElement2 {

    String getId();

    /** The diagram the element is placed on, or null before it is added. */
    Diagram getDiagram();

    ModelElement2 getModelElement();

    void setModelElement(ModelElement2 modelElement);

    /** Shows the model element (as setModelElement). */
    default void setElement(ModelElement2 element) {
        setModelElement(element);
    }

    String getShapeType();

    String getType();

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setX(int x);

    void setY(int y);

    void setWidth(int width);

    void setLocation(int x, int y);

    void setBounds(int x, int y, int width, int height);

    boolean isHidden();

    void setVisible(boolean visible);

    /** A shape's content (its child shapes) changed. */
    void contentsChanged();

    void setModified(boolean modified);

    void setDeployedModified(boolean modified);

    /** The element that shows the model for this one: the element itself. */
    default DiagramElement2 getModelView() {
        return this;
    }
}
