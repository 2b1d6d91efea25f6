/*
 * Painter that draws the whole ZoomPane, children included, through its Swing paint method.
 */
package app.arrow;

import java.awt.Graphics;

class PaintAction implements Painter
{
    final ZoomPane owner;

    PaintAction (ZoomPane owner)
    {
        this.owner = owner;
    }

    public void paint (Graphics g)
    {
        owner.paint (g);
    }
}
