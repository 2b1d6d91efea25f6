package app.layout;

import java.awt.Rectangle;

/**
 * An element a layout places: the bounds it would take and the frame the layout gives it.
 */
public interface LayoutElement {

    Rectangle getPreferredBounds();

    void setPreferredBounds(Rectangle bounds);

    /** The frame the layout gave the element. */
    Rectangle getFrame();

    void setBounds(Rectangle bounds);
}
