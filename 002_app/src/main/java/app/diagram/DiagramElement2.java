package app.diagram;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * An element drawn on a diagram (a shape or a connector): its bounds and the model element it
 * shows.
 */
public interface DiagramElement2 extends FolderChild, DiagramMember {

    String getId();

    /** The diagram the element is placed on, or null before it is added. */
    Diagram getDiagram();

    /** The shape that holds the element, or null where it lies on the diagram itself. */
    DiagramElement2 getOwner();

    ModelElement2 getModelElement();

    /** The name the element is shown under: its model element's nickname, else its shape type. */
    default String getDisplayName() {
        ModelElement2 element = getModelElement();
        return element != null && element.getNickname() != null ? element.getNickname() : getShapeType();
    }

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

    /** Places the shape in this element (a connector, which holds no shapes, places it on its diagram). */
    void attachChild(ChildElement child);

    /** A shape's content (its child shapes) changed. */
    void contentsChanged();

    void setModified(boolean modified);

    /** Whether the element follows its model element (shows its name and is taken along with it). */
    void setLinked(boolean linked);

    void setDeployedModified(boolean modified);

    /** The element that shows the model for this one: the element itself. */
    /** The layout the shape arranges the shapes inside it with; a connector holds none and has none. */
    default String getLayoutName() {
        return null;
    }

    default void setLayoutName(String layoutName) {
        throw new UnsupportedOperationException("a connector holds no shapes to lay out");
    }

    default DiagramElement2 getModelView() {
        return this;
    }

    /** The element's caption: the name of the model element it shows, or null. */
    default String getNameText() {
        ModelElement2 shown = getModelElement();
        return shown == null ? null : shown.getName();
    }

    /** The proxy of the model element the element shows, or null. */
    default MetaModelProxy getModel() {
        ModelElement2 shown = getModelElement();
        return shown == null ? null : shown.getMetaModelProxy();
    }

    /** The connectors of the element's diagram attached to the element at their end (those that come to it). */
    default DeployedObject[] getDeployedObjects() {
        List<DeployedObject> result = new ArrayList<>();
        if (getDiagram() != null) {
            for (DeployedObject connector : getDiagram().getConnectors()) {
                if (connector.getTo() == this) {
                    result.add(connector);
                }
            }
        }
        return result.toArray(new DeployedObject[0]);
    }

    /** Whether the element is its model element's master view. */
    default boolean isMasterView() {
        ModelElement2 shown = getModelElement();
        return shown != null && getId() != null && getId().equals(shown.getMasterModelViewId());
    }

    /** The connectors that start at this element. */
    default DeployedObject[] getLinkedObjects() {
        List<DeployedObject> result = new ArrayList<>();
        if (getDiagram() != null) {
            for (DeployedObject connector : getDiagram().getConnectors()) {
                if (connector.getFrom() == this) {
                    result.add(connector);
                }
            }
        }
        return result.toArray(new DeployedObject[0]);
    }

    /** The group of the element's diagram that lists the element among its members, or null. */
    default app.diagram.element.GroupElement getParentGroup() {
        if (getDiagram() != null) {
            for (ChildElement shape : getDiagram().getChildElements()) {
                if (shape instanceof app.diagram.element.GroupElement
                        && java.util.Arrays.asList(((app.diagram.element.GroupElement) shape).getMembers()).contains(this)) {
                    return (app.diagram.element.GroupElement) shape;
                }
            }
        }
        return null;
    }

    /** The outermost group the element lies in, or null where no group holds it. */
    default app.diagram.element.GroupElement getRootGroup() {
        app.diagram.element.GroupElement root = getParentGroup();
        while (root != null && root.getParentGroup() != null) {
            root = root.getParentGroup();
        }
        return root;
    }

    /** Takes the element off its diagram. */
    default void detach(app.workitem.transit.DeleteContext context) {
        if (getDiagram() instanceof DiagramElement) {
            ((DiagramElement) getDiagram()).removeShape(this);
        }
    }

    /** A copy of the element with a new id, on no diagram yet, showing what the map gives for its model element. */
    DiagramElement2 copy(app.workitem.transit.IdMap map, app.workitem.transit.ModelRepository repository);

    /** Gives the element another id (a copy takes its source's id on the target diagram). */
    void setId(String id);

    /** The element documenting this one; null where it has none. */
    ModelElement2 getDocumentation();

    void setDocumentation(ModelElement2 documentation);

    /** The shapes shown nested in this one; a connector has none. */
    default ChildElement[] getSubElements() {
        return null;
    }

    default void addSubElement(ChildElement subElement) {
        throw new UnsupportedOperationException("a connector holds no shapes");
    }

    /** The lane of a process diagram the element lies in; null where it lies in none. */
    default Lane getLane() {
        for (DiagramElement2 owner = getOwner(); owner != null; owner = owner.getOwner()) {
            if (owner instanceof Lane) {
                return (Lane) owner;
            }
        }
        return null;
    }
}
