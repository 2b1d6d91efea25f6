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

    /** The element's caption: the name of the model element it shows, or null. */
    default String getNameText() {
        ModelElement2 shown = getModelElement();
        return shown == null ? null : shown.getName();
    }

    /** The model element the element shows (as getModelElement). */
    default ModelElement2 getModel() {
        return getModelElement();
    }

    /** The connectors of the element's diagram that start or end at the element. */
    default DeployedObject[] getDeployedObjects() {
        java.util.List<DeployedObject> result = new java.util.ArrayList<>();
        if (getDiagram() != null) {
            for (DeployedObject connector : getDiagram().getConnectors()) {
                if (connector.getFrom() == this || connector.getTo() == this) {
                    result.add(connector);
                }
            }
        }
        return result.toArray(new DeployedObject[0]);
    }
}
