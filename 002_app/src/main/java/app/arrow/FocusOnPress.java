/*
 * Mouse listener that makes any press on the ZoomPane request keyboard focus for the pane within
 * its window.
 */
package app.arrow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusOnPress extends MouseAdapter
{
    final ZoomPane owner;

    FocusOnPress (ZoomPane owner)
    {
        this.owner = owner;
    }

    @Override
    public void mousePressed (MouseEvent e)
    {
        owner.requestFocusInWindow ();
    }
}
