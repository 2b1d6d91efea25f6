/*
 * Overlay host that gives the floating controls access to the ZoomPanel's scroll bars and page
 * view, and that creates a ScrollSupport as their controller.
 */
package app.arrow;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.overlay.OverlayContext;
import app.overlay.OverlayController;
import app.overlay.OverlayHost;

class ScrollHost implements OverlayHost
{
    final ZoomPanel owner;

    ScrollHost (ZoomPanel owner)
    {
        this.owner = owner;
    }

    public JScrollBar getVerticalScrollBar ()
    {
        return owner.scrollPane2.getVerticalScrollBar ();
    }

    public JScrollBar getHorizontalScrollBar ()
    {
        return owner.scrollPane2.getHorizontalScrollBar ();
    }

    public JComponent getViewComponent ()
    {
        // The page view serves as both the view component and the target component.
        return owner.pageView;
    }

    public JComponent getTargetComponent ()
    {
        return owner.pageView;
    }

    public OverlayController createController (OverlayContext callback)
    {
        // A new controller is built on each call and bound to this host and the given context.
        return new ScrollSupport (this, callback);
    }

    public boolean isFloating ()
    {
        return false;
    }

}
