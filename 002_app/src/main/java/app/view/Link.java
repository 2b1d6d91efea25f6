package app.view;

import app.diagram.DiagramElement2;
import app.layout.LayoutElement;
import app.workitem.transit.ModelElement2;

/**
 * A link of a laid-out view: an element of the layout (its frame and the bounds it would take)
 * with the diagram element it shows, its node, its items and the links under it.
 */
public interface Link extends Item, LayoutElement {

    Item[] getItems();

    Link[] getLinks();

    /** The diagram element the link shows. */
    DiagramElement2 getEntry();

    String getName();

    /** The node the link hangs under. */
    Node getParent();

    String getTitle();

    /** The model element the link stands for. */
    ModelElement2 getOwner();

    /** The node the link leads to. */
    Node findChild();

    String getDescription();

    /** The items the link shows (its caption and its ends). */
    Item[] getElements();

    String getLabel();

    boolean isActive();

    /** Takes the link's shown state from its diagram element again. */
    void update();

    void setOrder(int order);

    void setDepth(int depth);
}
