/*
 * Wraps a ZoomedDrawable and its root container as a Painter that runs the drawable's default
 * drawing.
 */
package app.arrow;

import java.awt.Container;
import java.awt.Graphics;

class ContainerPaint implements Painter
{
    final ZoomedDrawable drawable;
    final Container container;

    ContainerPaint (ZoomedDrawable drawable, Container container)
    {
        this.drawable = drawable;
        this.container = container;
    }

    public void paint (Graphics g)
    {
        // Calls paintDefault rather than paint, because paint would hand control back to
        // ZoomPane.paintWith again.
        drawable.paintDefault (g, container);
    }
}
