/*
 * Wraps a LayoutParent for a layout run. Its layout elements come back with those the editor does
 * not own shrunk to 1x1 boxes at their centres, and its layout links are kept in a field of its
 * own. getLayoutElements builds that list once and caches it, and setElements can replace the
 * cache.
 */
package app.priromex;

import java.awt.Rectangle;
import java.util.ArrayList;

import app.util.Logger2;
import app.view.Bounds;
import app.layout.LayoutElement;
import app.layout.LayoutLink;
import app.layout.LayoutParent;

class LayoutDecorator extends ForwardingView {
    /**
     * Cached element list. It stays null until getElements first builds it or setElements sets it.
     */
    private LayoutElement[] elements;
    private LayoutLink[] connectors;
    final DiagramEditor owner;
    final SelectedShape diagram;

    LayoutDecorator(SelectedShape diagram, LayoutParent layoutparent, DiagramEditor owner) {
        super(layoutparent);
        this.diagram = diagram;
        this.owner = owner;
    }

    protected void setElements(LayoutElement[] layoutElements) {
        elements = layoutElements;
    }

    protected LayoutElement[] getElements() {
        // The list is built only once. Later calls return the cached array even if the parent's
        // elements have changed since.
        if (elements == null) {
            LayoutElement[] layoutElements = super.getLayoutElements();
            ArrayList arraylist = new ArrayList();
            for (int i = 0; i < layoutElements.length; i++) {
                // elements not owned by the editor are reduced to a 1x1 box at their centre
                if (layoutElements[i] instanceof Bounds && !((Bounds) layoutElements[i]).isOwnedBy(owner)) {
                    // Both rectangles are read before wrapping, because the wrapper's own getters
                    // return only what was later set on it.
                    Rectangle rectangle = layoutElements[i].getPreferredBounds();
                    Rectangle rectangle2 = layoutElements[i].getFrame();
                    layoutElements[i] = new ElementWrapper(this, layoutElements[i]);
                    // Example: preferred bounds (10, 20, 40, 30) have centre (30, 35), so the
                    // wrapper gets (30, 35, 1, 1). A null rectangle leaves the wrapper's field
                    // null.
                    if (rectangle != null) {
                        layoutElements[i].setPreferredBounds(new Rectangle((int) rectangle.getCenterX(), (int) rectangle.getCenterY(), 1, 1));
                    }
                    if (rectangle2 != null) {
                        layoutElements[i].setBounds(new Rectangle((int) rectangle2.getCenterX(), (int) rectangle2.getCenterY(), 1, 1));
                    }
                }
                arraylist.add(layoutElements[i]);
            }
            LayoutElement[] newElements = new LayoutElement[arraylist.size()];
            arraylist.toArray(newElements);
            setElements(newElements);
        }
        return elements;
    }

    @Override
    public void setLayoutLinks(LayoutLink[] layoutLinks) {
        // The links are stored here and not passed on to the wrapped parent, and getLayoutLinks
        // returns them from this field.
        connectors = layoutLinks;
    }

    @Override
    public LayoutLink[] getLayoutLinks() {
        return connectors;
    }

    @Override
    public void removeLayoutElement(LayoutLink layoutlink) {
        Logger2.log("removeLayoutElement not yet implemented!");
    }

    @Override
    public LayoutElement[] getLayoutElements() {
        return getElements();
    }
}
