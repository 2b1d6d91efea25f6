/*
 * Wraps a layout element so that the bounds a layout run sets are kept in this object's own
 * fields, not on the wrapped element. LayoutDecorator uses it for elements its editor does not
 * own.
 */
package app.priromex;

import java.awt.Rectangle;

import app.layout.LayoutElement;

class ElementWrapper extends ForwardingLink {
    private Rectangle bounds;
    private Rectangle centerBounds;
    final LayoutDecorator owner;
    ElementWrapper(LayoutDecorator owner, LayoutElement layoutelement) {
        // Only a link answers the other calls; any other element is wrapped for its bounds alone.
        super(layoutelement instanceof app.view.Link ? (app.view.Link) layoutelement : null);
        this.owner = owner;
    }
    @Override
    public void setPreferredBounds(Rectangle rectangle) {
        bounds = rectangle;
    }
    @Override
    public Rectangle getPreferredBounds() {
        return bounds;
    }
    @Override
    public void setBounds(Rectangle rectangle) {
        // setBounds and getFrame share centerBounds, so getFrame returns the last rectangle
        // setBounds stored, or null before any call.
        centerBounds = rectangle;
    }
    @Override
    public Rectangle getFrame() {
        return centerBounds;
    }
}
