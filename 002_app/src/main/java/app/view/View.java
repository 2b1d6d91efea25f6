package app.view;

import java.awt.Rectangle;

import app.diagram.Diagram;
import app.layout.LayoutElement;
import app.layout.LayoutLink;

/**
 * A laid-out view of a diagram: its nodes and links as a layout sees them, the elements the layout
 * places and the links it routes, and the view's state (active, enabled, its order among views).
 */
public interface View {

    void refresh();

    Item[] getItems();

    int getSize();

    Rectangle getBounds();

    String getName();

    String getTitle();

    String getDescription();

    Diagram getModel();

    Rectangle getPreferredBounds();

    /** The node of the given key (a diagram element's id), or null. */
    Node findChild(String key);

    /** The nodes of the given key (a shape type). */
    Node[] findChildren(String key);

    /** The most items the view shows. */
    int getLimit();

    Link[] getLinks();

    int getOrder();

    /** The view's top-level nodes. */
    Node[] getEntries();

    void setEnabled(boolean enable);

    boolean isActive();

    void activate();

    void deactivate();

    void select();

    void clear();

    void setOrder(int order);

    void addChildren(Node[] children);

    void addChild(Node child);

    /** The elements a layout places in this view. */
    LayoutElement[] getLayoutElements();

    /** The links a layout routes in this view. */
    LayoutLink[] getLayoutLinks();

    void setLayoutLinks(LayoutLink[] links);

    void removeLayoutElement(LayoutLink link);
}
