package app.layout;

import java.awt.Rectangle;

import app.diagram.document.Node;

/**
 * Part of the page layout stand-in: a piece of rendered output to place in the document (its
 * node tree), a layout element of the page.
 */
public class ContentBlock implements LayoutElement {
    private final Node content;
    private Rectangle preferredBounds;
    private Rectangle frame;

    public ContentBlock(Node content) {
        this.content = content;
    }

    public Node getContent() {
        return content;
    }

    public Rectangle getPreferredBounds() {
        return preferredBounds;
    }

    public void setPreferredBounds(Rectangle bounds) {
        preferredBounds = bounds;
    }

    public Rectangle getFrame() {
        return frame;
    }

    public void setBounds(Rectangle bounds) {
        frame = bounds;
    }
}
